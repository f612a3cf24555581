/*
 * Collects one form answer made of six yes/no checkboxes, a free-text note and up to four evidence
 * photos, then sends it to a web API or keeps it in a local SQLite table. onCreateView wires the
 * views and restores any locally stored record through B2offline. It then checks the access row
 * for the user's level and form "2", and when that row's validasi is "1" it can swap the submit
 * listener for a date-window error dialog. Photos come from CaptureAlatBukti or the Google Photos
 * picker; gallery images are downscaled and written as JPEG files by bipmap. Every photo collects
 * in mPathitems, which drives both the thumbnail grid and the submission. Submit branches on
 * connectivity: SendFile posts a multipart form and, on status "200", starts Firebase Storage
 * uploads and rewrites the local row with flag "0", while SubmitOffline writes the row with flag
 * "1" only when the table is empty.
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
import com.evlarex.siwaslu2020.history.HistoryB2Activity;
import com.evlarex.siwaslu2020.model.B2;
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

public class B2Activity extends Fragment {
    public static final String TAG = "B2Activity";
    View rootView;

    LinearLayout mllbtnSubmit;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    CheckBox mcb_s1, mcb_s2, mcb_s3, mcb_s4, mcb_s5,mcb_s6;
    EditText metKet;
    private ConnectionDetector cd;
    /**
     * Both start as "0" and are replaced only when a GPSTracker can get a location, so a failed
     * fix keeps the previous values. They are sent in the request and saved in the local row.
     */
    String latitude = "0", longitude = "0";
    /**
     * s1 to s6 hold "1" or "0" per checkbox and Ket holds the note text; Submit and SubmitOffline
     * fill them before SendFile or the SQLite save reads them.
     */
    String s1, s2, s3,s4,s5,s6,Ket,alatbukti="";
    /**
     * Filled from the "status" and "message" keys of the server's JSON reply in SendFile.
     */
    private String err_no, err_msg;
    private ProgressDialog mProgressDialog;
    /**
     * Set once per onCreateView and passed to CaptureAlatBukti; it is part of every local gallery
     * file name and every remote storage path, so all photos of one screen visit share it.
     */
    public static String timeMillis;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    GPSTracker gps;
    /**
     * jmlfotoupload counts finished uploads in uploadImage. countfoto counts photos added so far
     * and gives the number in the next file name: restored, camera and gallery items each raise it
     * by one.
     */
    int jmlfotoupload,countfoto = 0;
    SQLiteHelper sqldb;
    SweetAlertDialog pDialog;
    TextView mtvOffline,mtvOffline1,mtvMessageAkses;

    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    private AsymmetricRecyclerView recyclerView;
    /**
     * Holds a single ItemImageAdd that wraps mPathitems; InitializeValues and InitializeValuesPic
     * read index 0, so an entry must be added before either is called.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();

    /**
     * The list of all evidence photos on screen. Its size is checked against the four-photo limit,
     * sets the number of remote paths sent, and sets how many files uploadImage tries.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Running offset used to number camera items; B2offline and the camera branch of
     * onActivityResult both advance it.
     */
    int currentOffset = 0;
    /**
     * Passed to AdapterImage together with the current total number of photos.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * imageJsonI holds the remote storage paths sent to the server. imageJsonOff holds local file
     * names that are saved to SQLite, and its length is compared with the upload counter.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff= new JSONArray();

    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * tglmulai and tglselesai come from the first access row for this form; today comes from Utils
     * at view creation.
     */
    String tglmulai,tglselesai,today;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_b2, container, false);
        // Reset here so that B2offline can count the restored photos from zero.
        countfoto = 0;
        setHasOptionsMenu(true);

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());
        // One progress dialog is shared by SendFile, the offline save and the upload callbacks,
        // and each of those paths dismisses it when it ends.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        timeMillis = Long.toString(System.currentTimeMillis());


        mcb_s1 = rootView.findViewById(R.id.cb_s1);
        mcb_s2 = rootView.findViewById(R.id.cb_s2);
        mcb_s3 = rootView.findViewById(R.id.cb_s3);
        mcb_s4 = rootView.findViewById(R.id.cb_s4);
        mcb_s5 = rootView.findViewById(R.id.cb_s5);
        mcb_s6 = rootView.findViewById(R.id.cb_s6);
        metKet = rootView.findViewById(R.id.etKet);
        mivFotoFullBody = rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline = rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses = rootView.findViewById(R.id.tvMessageAkses);


        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Default submit action; the access check below may replace it with a listener that only
        // shows an error.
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


        // Runs before the access check, so a stored record is shown even when input is closed.
        B2offline();

        // Only the first row returned for this level and form "2" is used; when there are no rows,
        // no date restriction applies and the default submit listener stays.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"2");
        if(menuAkses.size()!=0) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            if(menuAkses.get(0).getvalidasi().equals("1")) {
                // When Utils.compareDates(today, tglmulai) is false, the start date is shown and
                // the submit button gets a listener that only shows an error dialog, so Submit
                // cannot run.
                if (!Utils.compareDates(today, tglmulai)){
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
                // This check runs after the start-date check, and both can match. In that case the
                // end-date text and listener replace the earlier ones, because setText and
                // setOnClickListener overwrite.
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

    private void showPictureDialog() {
        // Builds a dialog at the bottom of the screen with three choices: camera, gallery or
        // cancel.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The dialog is shown before findViewById, because an AlertDialog installs its custom view
        // only once it is created, which show() does.
        dialog.show();

        LinearLayout llFoto = dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = dialog.findViewById(R.id.llBatal);

        // Each choice dismisses the dialog after it starts the next screen, so the dialog is gone
        // when the user comes back.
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

    public void choosePhotoFromGallary() {
        if (getActivity() != null) {
            // The picker opens only when Google Photos is installed according to GlobalVariable;
            // otherwise a tap on the gallery choice does nothing.
            if (GlobalVariable.isGooglePhotosInstalled(getActivity())) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                // Allows more than one image to be picked, so the result may come back as ClipData
                // with several items; onActivityResult handles both shapes.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                try {
                    // The intent is wrapped in a chooser; if no activity can handle it, the
                    // exception is only logged.
                    startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
                } catch (ActivityNotFoundException anfe) {
                    Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                    anfe.printStackTrace();
                }
            }
        }
    }

    private void takePhotoFromCamera() {
        // The count and timeMillis are passed as strings. The captured file is not read from the
        // result intent but from the static CaptureAlatBukti.fileaaps1 in onActivityResult.
        Intent intentAlatBukti = new Intent(getActivity(), CaptureAlatBukti.class);
        intentAlatBukti.putExtra("countfoto",Integer.toString(countfoto));
        intentAlatBukti.putExtra("timeMillis",timeMillis);
        startActivityForResult(intentAlatBukti,REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    private void getfoto(File attachmentFile) {
        // Shows a local image file full screen in a zoomable TouchImageView, with a close button
        // that dismisses the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView mImageView = dialog.findViewById(R.id.ivImage);
        ImageView mIvClose = dialog.findViewById(R.id.ivClose);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Decode problems are only printed; the dialog stays open in any case.
        try {
            Bitmap myBitmap = BitmapFactory.decodeFile(attachmentFile.getPath());
            mImageView.setImageBitmap(myBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void B2offline() {
        // Each stored row ticks its checkboxes, sets the note and reloads its photos. Checkboxes
        // are only set and never cleared, while the photo lists are cleared per row, so with
        // several rows the last row's photos remain.
        List<B2> basicOff = sqldb.getB2Off();
        for (int i=0;i<basicOff.size();i++){
            // The offline labels appear as soon as at least one stored row exists.
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String pertanyaan1= basicOff.get(i).getPertanyaan1();
            String pertanyaan2= basicOff.get(i).getPertanyaan2();
            String pertanyaan3= basicOff.get(i).getPertanyaan3();
            String pertanyaan4= basicOff.get(i).getPertanyaan4();
            String pertanyaan5= basicOff.get(i).getPertanyaan5();
            String pertanyaan6= basicOff.get(i).getPertanyaan6();
            String ket= basicOff.get(i).getKeterangan();
            String alatBukti = basicOff.get(i).getAlatBukti();

            if (pertanyaan1.equals("1")){
                mcb_s1.setChecked(true);
            }
            if (pertanyaan2.equals("1")){
                mcb_s2.setChecked(true);
            }
            if (pertanyaan3.equals("1")){
                mcb_s3.setChecked(true);
            }
            if (pertanyaan4.equals("1")){
                mcb_s4.setChecked(true);
            }
            if (pertanyaan5.equals("1")){
                mcb_s5.setChecked(true);
            }
            if (pertanyaan6.equals("1")){
                mcb_s6.setChecked(true);
            }
            // An empty stored note leaves the text field as the layout defines it.
            if (!ket.equals("")){
                metKet.setText(ket);
            }

            try {
                // The stored evidence value is parsed as a JSON array of file names. A parse error
                // is swallowed before the lists are cleared; an error partway through keeps the
                // items added before it.
                JSONArray jaAlatBukti = new JSONArray(alatBukti);
                mItemList.clear();
                mPathitems.clear();
                for (int a = 0; a < jaAlatBukti.length(); a++) {
                    // Each name is resolved under the app data directory, then gb.getDir(), then
                    // gb.getDirAlatBukti(), the same folder bipmap writes to. The static
                    // CaptureAlatBukti.fileaaps1 is reused as a scratch variable, so afterwards it
                    // points to the last restored file.
                    CaptureAlatBukti.fileaaps1 = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/"
                            + MainActivity.gb.getDirAlatBukti() + "/" + jaAlatBukti.getString(a));
                    ItemImage singleItem = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(),CaptureAlatBukti.fileaaps1.getName());
                    mPathitems.add(singleItem);
                    // Raising countfoto per restored file moves the number for the next gallery
                    // file forward. Example: two restored photos leave countfoto at 2, so the next
                    // picked image is named AlatBukti3_ with the current timeMillis.
                    countfoto++;
                }
            } catch (Exception ex) {
            }
            // onCreateView calls this on the UI thread, so the runnable runs at once. It advances
            // currentOffset by the restored count, wraps mPathitems in one ItemImageAdd and
            // rebuilds the grid.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd largeItem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(largeItem);
                    InitializeValuesPic();
                }
            });
        }
    }

    private void Submit() {
        // Each checkbox becomes the string "1" or "0"; the request and the local row both store
        // them in this form.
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
        // A failed validation shows its own dialog and stops here, so neither the online path nor
        // the offline path runs.
        if (InputValidation()) {
            // Online: the user confirms, then the progress dialog and GPS lookup run before
            // SendFile starts. Offline: the local save path is taken instead.
            if (cd.isConnectingToInternet()) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("Konfirmasi!!!").setContentText("Apakah anda sudah yakin data anda sudah benar?")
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
                                // A new GPSTracker is created for each confirmation, so a fresh
                                // fix is tried per submit.
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {
                                    double la = gps.getLatitude();
                                    double lo = gps.getLongitude();
                                    latitude = Double.toString(la);
                                    longitude = Double.toString(lo);
                                }
                                // SendFile only builds and enqueues the request; the outcome
                                // arrives later in OkHttp callbacks.
                                SendFile obj = new SendFile();
                                obj.execute();

                            }
                        })
                        .show();
            } else {
                pDialog.dismiss();
                SubmitOffline();
            }
        }
    }

    private void SubmitOffline() {
        // Reads the checkboxes and note again, so the saved values match what is on screen when
        // this runs.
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
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double la = gps.getLatitude();
                                double lo = gps.getLongitude();
                                latitude = Double.toString(la);
                                longitude = Double.toString(lo);
                            }
                            // Timestamp saved with the local row as its input time.
                            final String inputwaktu = Utils.getCurrentTimeUsingDate();

                            // Saves only when the local table is empty. Otherwise it shows "Data
                            // sudah pernah diinput" and disables submit, so at most one locally
                            // entered record is created this way.
                            List<B2> basicAll = sqldb.getB2All();
                            if (basicAll.size()==0){
                                // ImageOff runs before addB2, so imageJsonOff holds the names of
                                // the photo files that still exist.
                                ImageOff();
                                // The table is cleared before the insert, so it holds exactly one
                                // row afterwards.
                                sqldb.delB2();
                                // The last argument "1" marks a row saved offline; SendFile writes
                                // the same row shape with "0" after the server accepts it.
                                sqldb.addB2(new B2(0,s1, s2, s3,s4,s5,s6,Ket, imageJsonOff.toString(),MainActivity.user_id, inputwaktu, "", "",
                                        latitude, longitude, "1"));

                                pDialog.dismiss();
                                // The confirm listener already runs on the UI thread, so this
                                // runnable runs at once. The button is greyed and disabled to stop
                                // a second save.
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                        sweetAlertDialog.setTitleText("Simpan di HP!").setContentText("Data anda berhasil di simpan di HP anda:)")
                                                .setConfirmText("OK")
                                                .show();

                                        mtvOffline.setVisibility(View.VISIBLE);
                                        mtvOffline1.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            } else {
                                pDialog.dismiss();
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                        sweetAlertDialog.setTitleText("Error!").setContentText("Data sudah pernah diinput")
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
                    }).show();
        }
    }

    public void dialog(String title, String message) {
        // Shared error dialog with a single OK button; InputValidation uses it for its message.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(title).setContentText(message)
                .setConfirmText("OK")
                .show();
    }

    private boolean InputValidation() {
        boolean valid = true;
        // The only rule is a limit of four photos. Zero photos pass; five photos show the message
        // and return false.
        if (mPathitems.size() > 4) {
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
            valid = false;
        }
        return valid;
    }

    public void InitializeValues() {
        // Builds a fresh AdapterImage over the images of mItemList's first entry, wraps it for the
        // asymmetric three-column grid, and adds spacing only when no decoration exists, so
        // repeated calls do not stack the gaps.
        mTotal_Size = mPathitems.size();
        AdapterImage lpAdapter = new AdapterImage(getActivity(),
                mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(),
                recyclerView, lpAdapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(
                new SpacesItemDecoration(
                        getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));

        lpAdapter.notifyDataSetChanged();
    }


    public void InitializeValuesPic() {
        // Same grid rebuild as InitializeValues; B2offline uses this one, and the spacing size is
        // read through the fragment's own resources.
        mTotal_Size = mPathitems.size();
        AdapterImage lpAdapter = new AdapterImage(getActivity(),
                mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(),
                recyclerView, lpAdapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(
                new SpacesItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen._2sdp)));

        lpAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result is taken from the static file that CaptureAlatBukti sets. mPathitems is
        // not cleared, so camera photos add to earlier ones, while mItemList is rebuilt so it
        // still holds exactly one wrapper.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                mItemList.clear();
                Pathitems.clear();
                ItemImage singleItem = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(),CaptureAlatBukti.fileaaps1.getName());
                singleItem.setColumnSpan(1);
                singleItem.setRowSpan(1);
                // Example: with two restored items currentOffset is 2, so the new item gets
                // position 3. The runnable then adds the whole list size of 3, which makes
                // currentOffset 5.
                singleItem.setPosition(currentOffset + 1);
                mPathitems.add(singleItem);
                // onActivityResult runs on the UI thread, so the runnable runs before countfoto is
                // increased below.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        currentOffset += mPathitems.size();
                        ItemImageAdd largeItem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(largeItem);
                        InitializeValues();
                    }
                });
                countfoto++;
            }

        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    // Each selected URI is loaded as a full bitmap, then downscaled and written to
                    // app storage by bipmap. The item id restarts at 1 for each pick, and the name
                    // comes from the written file.
                    if (data.getClipData() != null) {
                        mItemList.clear();
                        Pathitems.clear();
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            try {
                                String imgpath = bipmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i)
                                        .getUri()));
                                // An empty path means bipmap could not write the file; that item
                                // is skipped through the catch, but countfoto still goes up, so
                                // the next file number moves on anyway.
                                if (imgpath.isEmpty()) throw new IOException();
                                File filef = new File(imgpath);
                                ItemImage singleItem = new ItemImage(i + 1, imgpath,filef.getName());
                                mPathitems.add(singleItem);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            countfoto++;
                        }

                    }
                }
                // Runs whenever the picker returns OK, rebuilding the wrapper over mPathitems and
                // refreshing the grid.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ItemImageAdd largeItem = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(largeItem);
                        InitializeValues();
                    }
                });
            }
        }
    }


    public String bipmap(Bitmap photo) {

        // Both sizes are kept as ints for the bounds check and as doubles for the aspect ratios;
        // the limit is 1936 pixels on each side.
        int bw = photo.getWidth();
        int bh = photo.getHeight();
        double width = bw;
        double height = bh;
        int finalWidth = 1936;
        int finalHeight = 1936;

        // The first ratio is width over height and the second is its reverse. Example: a 4000x3000
        // image gives 1.333 and 0.75.
        Bitmap scaledBitmap = getScaledBitmap(photo, bw, bh, width * 1.0 / height,
                height * 1.0 / width, finalWidth, finalHeight);
        Bitmap bitmap = scaledBitmap;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The image is compressed to JPEG at quality 90 in memory first, then written in one call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        String path = getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti();
        File file = new File(path);

        // The evidence folder under the app data directory is created on first use.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The name uses the next number and the screen's timeMillis. Example: countfoto 2
            // gives AlatBukti3_ followed by timeMillis and .jpg. The gallery loop raises countfoto
            // after each call, so names within one pick differ.
            File f = new File(file + "/", "AlatBukti" + (countfoto + 1) + "_" + timeMillis + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());

                // The media scanner is told about the new JPEG file; this call does not wait for
                // the scan.
                MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // The static CaptureAlatBukti.fileaaps1 is updated to the new file as well, the same
            // field the camera path reads.
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // An empty string is returned on any write error, and onActivityResult treats it as a
        // failed item.
        return "";
    }

    private static Bitmap getScaledBitmap(Bitmap bitmap, int bWidth, int bHeight,
                                          double bitmapRatio, double reverseRatio, int MAX_WIDTH, int max_Height) {
        // Only an image larger than 1936 on either side is scaled. Example: 1920x1080 fits within
        // both limits and is returned unchanged.
        if (bWidth > max_Height || bHeight > MAX_WIDTH) {
            // Example: 4000x3000 takes the width route, newWidth = min(1936, 4000 * 0.75 = 3000) =
            // 1936 and newHeight = 1936 * 0.75 = 1452. A square image takes the height route.
            if (bWidth > bHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, max_Height, bWidth, reverseRatio);
            } else {
                // A square or taller image is scaled from its height.
                bitmap = scaleDeminsFromHeight(bitmap, MAX_WIDTH, bHeight,
                        bitmapRatio);
            }

        }
        return bitmap;
    }

    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int max_height, int bHeight,
                                                double bitmapRatio) {
        // The height becomes the smaller of the limit and 55% of the original, and the width
        // follows the ratio. Example: 3000x4000 gives min(1936, 2200) = 1936 and width 1936 * 0.75
        // = 1452. A 2000x2000 square gives 1100x1100.
        int newHeight = (int) Math.min(max_height, bHeight * 0.55);
        int newWidth = (int) (newHeight * bitmapRatio);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int max_width, int bWidth,
                                               double bitmapRatio) {
        // The cap comes from the width. Example: 2000x1000 gives newWidth =
        // min(1936, 2000 * 0.75 = 1500) = 1500 and newHeight = 1500 * 0.5 = 750.
        int newWidth = (int) Math.min(max_width, bWidth * 0.75);
        int newHeight = (int) (newWidth * bitmapRatio);

        // The (int) casts above round both sizes down before createScaledBitmap with filtering on
        // builds the smaller image.
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;
    }


    private void ImageOff() {
        // Keeps the names of photo files that still exist on disk, so the saved list can be
        // shorter than mPathitems when a file has been removed.
        imageJsonOff = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            File filef = new File(mPathitems.get(i).getImagePath());
            if(filef.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }
        }
    }

    private void uploadImage() {
        // The counter and the name list are reset, and each existing file starts its own upload to
        // Storage.
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for(int i = 0; i < mPathitems.size(); i++) {
            File filef = new File(mPathitems.get(i).getImagePath());
            if(filef.exists()) {
                Uri file = Uri.fromFile(filef);
                // Names are added right away, before any upload finishes, so imageJsonOff is
                // complete when this method returns and SendFile can save it at once.
                imageJsonOff.put(mPathitems.get(i).getImageName());
                // The remote name uses index i + 1 over mPathitems, the same numbering setImage
                // used for the paths sent to the server, so both sets of names line up.
                StorageReference riversRef = storageReference.child(MainActivity.AlatBukti+"B2/"+MainActivity.PathLevel+"/" + "AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
                riversRef.putFile(file)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Firebase task listeners without an executor run on the main
                                // thread, so this Handler posts back onto the main thread.
                                new Handler()
                                        .post(new Runnable() {
                                            public void run() {
                                                jmlfotoupload++;
                                                // The success dialog appears only when the number of
                                                // completed uploads equals the photos sent. A
                                                // failed upload never increments the counter, so
                                                // that dialog does not appear after any failure.
                                                if (imageJsonOff.length() == jmlfotoupload){
                                                    pDialog.dismiss();
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                                            sweetAlertDialog.setTitleText("Berhasil!").setContentText("Data anda berhasil disimpan :)")
                                                                    .setConfirmText("OK")
                                                                    .show();
                                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                            mllbtnSubmit.setEnabled(false);
                                                        }
                                                    });
                                                }
                                                // A short "Uploaded" notice appears for each
                                                // finished upload, not only the last one.
                                                Snackbar.make(getActivity().findViewById(android.R.id.content),
                                                        "Uploaded", Snackbar.LENGTH_LONG).show();
                                            }
                                        });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                // Each failed upload dismisses the progress dialog and shows
                                // "Failed"; uploads still running carry on.
                                new Handler()
                                        .post(new Runnable() {
                                            public void run() {
                                                pDialog.dismiss();
                                                Snackbar.make(getActivity().findViewById(android.R.id.content),
                                                        "Failed", Snackbar.LENGTH_LONG).show();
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

    private void setImage() {
        // Builds one remote path per item in mPathitems, whether or not its file still exists.
        // Example: two items give paths ending in AlatBukti1_ and AlatBukti2_, each followed by
        // timeMillis and .jpg.
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            imageJsonI.put(MainActivity.AlatBukti+"B2/"+MainActivity.PathLevel+"/" + "AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu first, so it holds only the list action, which is then tinted red.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The list action opens HistoryB2Activity; true is returned for every item, so any
        // selection counts as handled here.
        int id = item.getItemId();
        if (id == R.id.action_list) {
            startActivity(new Intent(getActivity(), HistoryB2Activity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }



    /**
     * doInBackground only builds and enqueues the request and returns true at once, so
     * onPostExecute has nothing to do. The OkHttp callbacks handle the reply and dismiss the
     * progress dialog.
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
            // The timeouts are read from string resources and parsed as seconds; a non-numeric
            // value makes Integer.valueOf throw.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            final String inputwaktu = Utils.getCurrentTimeUsingDate();
            // Form fields come from this fragment's answer fields and from region and user values
            // held statically in MainActivity.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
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
                    .addFormDataPart("InputOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("Telepon", MainActivity.NomorTelepon)
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", inputwaktu);


            // setImage runs just before this part is added, so AlatBukti lists the remote paths
            // for the current photos even though no upload has started yet.
            setImage();
            builder.addFormDataPart("AlatBukti", imageJsonI.toString());


            MultipartBody formBody = builder.build();
            // The key from gb is sent in an Auth header, and the endpoint is the API base URL with
            // "b2" appended.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "b2")
                    .post(formBody)
                    .build();

            // enqueue returns at once, and its callbacks run on an OkHttp background thread. Each
            // one checks getActivity for null, because the fragment may be detached by then.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server),
                            Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full; a reply that is not JSON, or lacks the expected
                    // keys, ends in the catch below with a conversion message.
                    String res = response.body().string();
                    try {
                        JSONObject jsonRootObject = new JSONObject(res);
                        err_no = jsonRootObject.getString("status").toString();
                        err_msg = jsonRootObject.getString("message").toString();
                        // Success is the status string "200".
                        if (err_no.equals("200")) {
                            // With no photos no upload will report back, so success is shown here.
                            // With photos, uploadImage shows success once every upload has
                            // finished.
                            if (mPathitems.size()==0){
                                pDialog.dismiss();
                                final Activity activity = getActivity();
                                if (activity != null) activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                        sweetAlertDialog.setTitleText("Berhasil!").setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                            }
                            // Starts the uploads and fills imageJsonOff before the local row is
                            // written just below.
                            uploadImage();
                            final String inputwaktu = Utils.getCurrentTimeUsingDate();
                            // The local table is replaced by one row marked "0" that carries the
                            // file names just collected.
                            sqldb.delB2();
                            sqldb.addB2(new B2(0,s1, s2, s3,s4,s5,s6,Ket, imageJsonOff.toString(),MainActivity.user_id, inputwaktu, "", "",
                                    latitude, longitude, "0"));
                        } else {
                            // Any other status shows the server's message text and leaves the form
                            // active for another try.
                            pDialog.dismiss();
                            if (getActivity() == null) {
                                return;
                            }
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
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
