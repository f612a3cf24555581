/*
 * Collects answers to nine yes/no checkboxes, a free-text note and up to four evidence photos,
 * then sends them to the server or keeps them on the device. Photos come from CaptureAlatBukti
 * (camera) or a multi-select gallery pick; both paths append to the shared mPathitems list, and
 * countfoto and timeMillis are used to name each saved file. When online, Submit asks for
 * confirmation and starts SendFile, which posts a multipart form to the "b1" endpoint; a reply
 * with status "200" triggers the Firebase Storage upload of each photo and replaces the local
 * SQLite rows with one row whose last field is "0". When offline, SubmitOffline stores one row
 * whose last field is "1", and refuses if any row already exists. On view creation b1offline
 * refills the form from stored offline rows, and a date window read from the menu-access table can
 * swap the submit listener for an error dialog.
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
import android.graphics.drawable.Drawable;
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
import com.evlarex.siwaslu2020.history.HistoryB1Activity;
import com.evlarex.siwaslu2020.model.B1;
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

public class B1Activity extends Fragment {
    public final static String TAG = "B1Activity";
    /**
     * Request codes that onActivityResult uses to tell a CaptureAlatBukti result from a gallery
     * pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    TextView mtvOffline;
    TextView mtvOffline1;
    TextView mtvMessageAkses;
    /**
     * Filled from the first menu-access row in onCreateView and read again later inside the click
     * listeners that replace the submit action.
     */
    String tglmulai,tglselesai,today;
    SQLiteHelper sqldb ;

    private ConnectionDetector cd;

    CheckBox mcb_s1;
    CheckBox mcb_s2;
    CheckBox mcb_s3;
    CheckBox mcb_s4;
    CheckBox mcb_s5;
    CheckBox mcb_s6;
    CheckBox mcb_s7;
    CheckBox mcb_s8;
    CheckBox mcb_s9;
    EditText metKet;
    ImageView mivFotoFullBody;

    /**
     * Each holds "1" or "0" for the matching checkbox; set by Submit or SubmitOffline and read
     * later by SendFile on a background thread and when building the stored row.
     */
    String s1,s2,s3,s4,s5,s6,s7,s8,s9;
    String Ket;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;

    LinearLayout mllbtnSubmit;

    /**
     * Set from the "status" and "message" fields of the server reply inside the OkHttp callback.
     */
    private String err_no;
    private String err_msg;
    private ProgressDialog mProgressDialog;

    FirebaseStorage storage;
    StorageReference storageReference;

    GPSTracker gps;
    /**
     * Stay "0" unless GPSTracker can get a location when a submit is confirmed; a later failed
     * read keeps the previous values.
     */
    String latitude = "0";
    String longitude = "0";

    String alatbukti="";

    /**
     * Number of photos added so far; passed to CaptureAlatBukti and used by bipmap for the next
     * file name, AlatBukti(countfoto+1)_timeMillis.jpg.
     */
    int countfoto = 0 ;
    /**
     * One progress dialog shared by the confirm handlers, SendFile and the upload callbacks; each
     * end path dismisses it.
     */
    SweetAlertDialog pDialog;

    /**
     * Static and set once per view creation, so every photo file and storage path made while this
     * view lives shares the same suffix.
     */
    public static String timeMillis;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();

    /**
     * The grid-building methods read only element 0, so the code clears this list before it adds a
     * new ItemImageAdd.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();

    private AsymmetricRecyclerView recyclerView;

    /**
     * The photos currently attached; camera and gallery results append to it, and setImage,
     * ImageOff, uploadImage and InputValidation all read it.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Running offset used for the position of a camera photo; grown by the size of mPathitems each
     * time the grid is rebuilt.
     */
    int currentOffset = 0 ;

    /**
     * Display limit handed to AdapterImage, while mTotal_Size carries the real photo count.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    /**
     * imageJsonI holds the storage paths posted in the "AlatBukti" form field; imageJsonOff holds
     * the bare file names stored in SQLite.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_b1, container, false);
        // Reset on each view creation; b1offline below may raise it again by the number of
        // restored photos.
        countfoto = 0 ;
        setHasOptionsMenu(true);
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());

        // Built once here and reused by every submit path; its bar colour and cancel setting are
        // applied just before each show.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");



        // Fixed here so the names bipmap writes and the paths setImage and uploadImage build all
        // carry the same suffix.
        timeMillis = Long.toString(System.currentTimeMillis());

        mcb_s1 = rootView.findViewById(R.id.cb_s1);
        mcb_s2 = rootView.findViewById(R.id.cb_s2);
        mcb_s3 = rootView.findViewById(R.id.cb_s3);
        mcb_s4 = rootView.findViewById(R.id.cb_s4);
        mcb_s5 = rootView.findViewById(R.id.cb_s5);
        mcb_s6 = rootView.findViewById(R.id.cb_s6);
        mcb_s7 = rootView.findViewById(R.id.cb_s7);
        mcb_s8 = rootView.findViewById(R.id.cb_s8);
        mcb_s9 = rootView.findViewById(R.id.cb_s9);
        metKet = rootView.findViewById(R.id.etKet);
        mivFotoFullBody = rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline = rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses = rootView.findViewById(R.id.tvMessageAkses);


        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);



        // Default submit action; the date checks below can replace this listener with one that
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

        // Must run after the checkboxes and note field are bound, because it ticks and fills them
        // from stored rows.
        b1offline();

        // Only the first row returned for the current level and form "1" is used; with no rows
        // there is no date restriction.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"1");
        if(menuAkses.size()!=0){
            tglmulai= menuAkses.get(0).gettglmulai();
            tglselesai= menuAkses.get(0).gettglselesai();
            today= Utils.getCurrentTimeUsingDate();

            // The two date checks run independently; when both hold, the second message and
            // listener replace the first.
            if(menuAkses.get(0).getvalidasi().equals("1")){
                if(!Utils.compareDates(today,tglmulai)){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal "+tglmulai);

                    // Replaces the submit listener, so tapping submit only shows this dialog and
                    // Submit is never reached.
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
                if(Utils.compareDates(today,tglselesai)){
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
     * Shows a bottom-anchored dialog with three choices: camera, gallery or cancel; each choice
     * dismisses the dialog.
     */
    private void showPictureDialog(){
        final AlertDialog bottomSheetDialog = new AlertDialog.Builder(getActivity()).create();
        View view1 = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null); // LayoutInflater factory
        bottomSheetDialog.setView(view1); // dialog root view
        // The window feature has to be requested before the dialog is shown.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set transparent background and no title
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        // Shown before the lookups below because an AlertDialog installs its content view during
        // show; before that findViewById returns null.
        bottomSheetDialog.show();


        LinearLayout llFoto = bottomSheetDialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = bottomSheetDialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = bottomSheetDialog.findViewById(R.id.llBatal);


        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts the capture activity first; its result arrives later in onActivityResult
                // with REQUEST_CAMERA.
                takePhotoFromCamera();
                bottomSheetDialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                bottomSheetDialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

    }


    public void choosePhotoFromGallary() {
        // Only offered when GlobalVariable reports the photos app named by its package constant as
        // installed; otherwise a snackbar offers to open its store page.
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            // Allows several images in one pick, so the result may carry a ClipData with many
            // items instead of a single data URI.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            try {
                // The chooser result comes back to onActivityResult under REQUEST_GALLERY.
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG).setAction("INSTALL", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A market: URI asks the device's store app to open the page for that package.
                    Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            });
            snackbar.setActionTextColor(Color.RED);
            // Replaces the LENGTH_LONG duration with 5000 milliseconds.
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    /**
     * Passes countfoto and timeMillis as strings so the capture activity can name the file; the
     * result handler reads the static CaptureAlatBukti.fileaaps1 rather than the returned intent.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBukti.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        intent.putExtra("timeMillis",timeMillis);
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }



    /**
     * Opens a full-screen zoomable preview of one image file with a close button.
     */
    private void getfoto(File f) {
        final AlertDialog bottomSheetDialog = new AlertDialog.Builder(getActivity()).create();
        View view1 = getLayoutInflater().inflate(R.layout.activity_image_preview, null); // LayoutInflater factory
        bottomSheetDialog.setView(view1); // dialog root view
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set transparent background and no title
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

        // Shown before the lookups for the same reason as in showPictureDialog: the dialog's views
        // exist only after show.
        bottomSheetDialog.show();

        TouchImageView mImageView = bottomSheetDialog.findViewById(R.id.ivImage);

        ImageView mClose = bottomSheetDialog.findViewById(R.id.ivClose);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        try {
            // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
            // image view empty instead of throwing.
            mImageView.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the form from rows returned by sqldb.getB1Off(); with no rows nothing changes and
     * the offline labels stay hidden.
     */
    private void b1offline(){
        List<B1> responOff = sqldb.getB1Off();

        // With several rows, ticks only accumulate because boxes are set but never cleared, a
        // non-empty note overwrites the previous one, and the photo list is rebuilt from each row
        // in turn.
        for (int i = 0;i<responOff.size();i++){

            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String pertanyaan1 = responOff.get(i).getPertanyaan1();
            String pertanyaan2 = responOff.get(i).getPertanyaan2();
            String pertanyaan3 = responOff.get(i).getPertanyaan3();
            String pertanyaan4 = responOff.get(i).getPertanyaan4();
            String pertanyaan5 = responOff.get(i).getPertanyaan5();
            String pertanyaan6 = responOff.get(i).getPertanyaan6();
            String pertanyaan7 = responOff.get(i).getPertanyaan7();
            String pertanyaan8 = responOff.get(i).getPertanyaan8();
            String pertanyaan9 = responOff.get(i).getPertanyaan9();
            String keterangan = responOff.get(i).getKeterangan();
            String AlatBukti = responOff.get(i).getAlatBukti();

            // Only the exact string "1" ticks a box; any other value leaves it as it was.
            if(pertanyaan1.equals("1")) mcb_s1.setChecked(true);
            if(pertanyaan2.equals("1")) mcb_s2.setChecked(true);
            if(pertanyaan3.equals("1")) mcb_s3.setChecked(true);
            if(pertanyaan4.equals("1")) mcb_s4.setChecked(true);
            if(pertanyaan5.equals("1")) mcb_s5.setChecked(true);
            if(pertanyaan6.equals("1")) mcb_s6.setChecked(true);
            if(pertanyaan7.equals("1")) mcb_s7.setChecked(true);
            if(pertanyaan8.equals("1")) mcb_s8.setChecked(true);
            if(pertanyaan9.equals("1")) mcb_s9.setChecked(true);

            // An empty stored note leaves the field untouched.
            if(!keterangan.equals("")) metKet.setText(keterangan);


            try {
                // The stored value is a JSON array of file names, as written by ImageOff or
                // uploadImage; each name is resolved under the app's data directory.
                JSONArray jsonArray = new JSONArray(AlatBukti);


                // Cleared before the names are read, so the grid shows only this row's photos.
                mItemList.clear();
                mPathitems.clear();
                for (int j = 0;j<jsonArray.length();j++){
                    CaptureAlatBukti.fileaaps1 = new File(getActivity().getFilesDir().getParentFile().getPath()+"/"+
                            MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/"+jsonArray.getString(j));

                    ItemImage ii = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    mPathitems.add(ii);

                    // Advancing countfoto keeps new files from reusing a restored name: with two
                    // restored photos the next file becomes AlatBukti3_timeMillis.jpg.
                    countfoto++;
                }

            }catch (Exception ex){

            }



            // onCreateView runs on the main thread, so runOnUiThread executes this block at once
            // rather than later.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    pDialog.dismiss();
                    // The new ItemImageAdd is built from mPathitems itself, and the grid is then
                    // rebuilt from it.
                    currentOffset += mPathitems.size();
                    ItemImageAdd iia = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(iia);
                    InitializeValuesPic();
                }
            });



        }
    }






    /**
     * Reads the form into fields, validates, then picks a path: with a connection it confirms and
     * starts SendFile, without one it hands over to SubmitOffline.
     */
    private void Submit(){
        // Each checkbox becomes "1" when ticked and "0" otherwise; SendFile posts these strings.
        if(mcb_s1.isChecked()) s1 = "1"; else s1 = "0";
        if(mcb_s2.isChecked()) s2 = "1"; else s2 = "0";
        if(mcb_s3.isChecked()) s3 = "1"; else s3 = "0";
        if(mcb_s4.isChecked()) s4 = "1"; else s4 = "0";
        if(mcb_s5.isChecked()) s5 = "1"; else s5 = "0";
        if(mcb_s6.isChecked()) s6 = "1"; else s6 = "0";
        if(mcb_s7.isChecked()) s7 = "1"; else s7 = "0";
        if(mcb_s8.isChecked()) s8 = "1"; else s8 = "0";
        if(mcb_s9.isChecked()) s9 = "1"; else s9 = "0";

          Ket = metKet.getText().toString();

        if(InputValidation()){
            // ConnectionDetector decides between sending now and saving on the device.
            if (cd.isConnectingToInternet()){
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

                                // Location is read when the user confirms, not when the form
                                // opens; if unavailable the previous latitude and longitude stay.
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {
                                    double lat = gps.getLatitude();
                                    double lon = gps.getLongitude();
                                    latitude = Double.toString(lat);
                                    longitude = Double.toString(lon);
                                }
                                // SendFile reads s1 to s9, Ket and the coordinates on its
                                // background thread after this point.
                                new SendFile().execute();
                            }
                        })
                        .show();
            }else {
                // SubmitOffline repeats the reading and validation, then shows its own
                // confirmation.
                pDialog.dismiss();
                SubmitOffline();
            }

        }
    }

    /**
     * Saves the answers as a single local row, refusing when any row is already stored.
     */
    private void SubmitOffline(){
        if (mcb_s1.isChecked()) s1 = "1";
        else s1 = "0";
        if (mcb_s2.isChecked()) s2 = "1";
        else s2 = "0";
        if (mcb_s3.isChecked()) s3 = "1";
        else s3 = "0";
        if (mcb_s4.isChecked()) s4 = "1";
        else s4 = "0";
        if (mcb_s5.isChecked()) s5 = "1";
        else s5 = "0";
        if (mcb_s6.isChecked()) s6 = "1";
        else s6 = "0";
        if (mcb_s7.isChecked()) s7 = "1";
        else s7 = "0";
        if (mcb_s8.isChecked()) s8 = "1";
        else s8 = "0";
        if (mcb_s9.isChecked()) s9 = "1";
        else s9 = "0";

        Ket = metKet.getText().toString();

        if(InputValidation()){
            // Nothing is written until the user confirms in this dialog.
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
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            }

                            // Same timestamp helper as the online path, stored as part of the row.
                            String curDate = Utils.getCurrentTimeUsingDate();

                            // Any stored row, whether saved offline or after a successful send,
                            // blocks a second local save.
                            List<B1> responOff = sqldb.getB1All();

                            if(responOff.size()!=0){

                                pDialog.dismiss();
                                // Already on the main thread inside the click handler, so
                                // runOnUiThread runs this block at once.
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
                                        // Greying and disabling the button stops further submits
                                        // from this view.
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);

                                    }
                                });
                            }else {

                                // Rebuilds imageJsonOff from the names of photos whose files still
                                // exist, so a deleted file is left out of the stored row.
                                ImageOff();

                                // The old rows are deleted before the new one is added, leaving
                                // one row; this row uses id 50 and "1" as its last field, where
                                // the online path writes id 0 and "0".
                                sqldb.delB1();
                                sqldb.addB1(new B1(50,s1,s2,s3,s4,s5,s6,s7,s8,s9,Ket,imageJsonOff.toString(),MainActivity.user_id,curDate,"","",latitude,longitude,"1"));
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
     * Shows an error dialog with the given title and message and a single OK button.
     */
    public void dialog(String title, String msg) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setConfirmText("OK")
                .show();
    }

    /**
     * The only rule checked is a limit of four photos: five attached photos show an error and
     * return false, while zero photos pass.
     */
    private boolean InputValidation() {
        boolean bv = true;

        if (mPathitems.size()>4) {
            dialog("Pesan Kesalahan","Foto Alat Bukti maksimal 4 foto");
            bv = false;

        }
        return bv;
    }

    /**
     * Rebuilds the photo grid from element 0 of mItemList, so that list must hold at least one
     * entry or get(0) throws.
     */
    public void InitializeValues(){
        mTotal_Size = mPathitems.size();

        AdapterImage adapter = new AdapterImage(getActivity(),mItemList.get(0).getImages(),mMaxDisplay_Size,mTotal_Size);
        // A new adapter is set on each call instead of refreshing the old one, showing at most
        // mMaxDisplay_Size images out of mTotal_Size.
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));
        recyclerView.invalidate();
        // The spacing decoration is added to the RecyclerView once.
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));

        adapter.notifyDataSetChanged();

    }

    /**
     * Same rebuild as InitializeValues, used by b1offline; it reads resources from the fragment
     * rather than the activity.
     */
    public void InitializeValuesPic(){
        mTotal_Size = mPathitems.size();

        AdapterImage adapter = new AdapterImage(getActivity(),mItemList.get(0).getImages(),mMaxDisplay_Size,mTotal_Size);

        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // Adding the spacing only when no decoration exists keeps repeated rebuilds from stacking
        // gaps.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The captured file is taken from the static CaptureAlatBukti.fileaaps1, which the capture
        // activity and bipmap both set.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {

                mItemList.clear();
                Pathitems.clear();

                ItemImage ii = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                ii.setColumnSpan(1);
                ii.setRowSpan(1);
                // Positions follow currentOffset: the first photo gets position 1 and the offset
                // becomes 1, then a second gets position 2 and the offset grows by the list size,
                // 2, to 3.
                ii.setPosition(currentOffset +1);
                mPathitems.add(ii);
                // onActivityResult runs on the main thread, so this block runs immediately, before
                // countfoto is increased below.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentOffset += mPathitems.size();
                        ItemImageAdd iia = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(iia);
                        InitializeValues();
                    }
                });
                // Counts the captured photo so the next file name moves on by one.
                countfoto++;

            }
        }else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {

                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (intent.getClipData() == null && intent.getData() != null) intent.setClipData(ClipData.newRawUri(null, intent.getData()));
                    ClipData clipData = intent.getClipData();
                    Uri uri = intent.getData();

                    if (clipData != null) {

                        mItemList.clear();
                        Pathitems.clear();

                        // Each picked image is loaded, scaled and saved by bipmap; an empty path
                        // is turned into an IOException so that item is skipped.
                        for (int i = 0 ; i< intent.getClipData().getItemCount() ; i++ ){
                            try {
                                String bimapss = bipmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),intent.getClipData().getItemAt(i).getUri()));
                                if (bimapss.isEmpty()) throw new IOException();
                                File fForset = new File(bimapss);

                                // The id restarts at 1 for every pick, while the file name comes
                                // from countfoto.
                                ItemImage ii = new ItemImage(i+1, bimapss, fForset.getName());
                                mPathitems.add(ii);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Incremented for failed items too, so names follow attempts: with
                            // countfoto at 2, two items become AlatBukti3 and AlatBukti4 even if
                            // the first fails.
                            countfoto++;
                        }

                    }
                }

                // The grid is rebuilt on every successful result, even when the intent carried no
                // images.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ItemImageAdd iia = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(iia);
                        InitializeValues();
                    }
                });

            }
        }
    }

    /**
     * Scales the bitmap down, writes it as a JPEG at quality 90 into the evidence folder and
     * returns the absolute path, or an empty string when writing fails.
     */
    public String bipmap(Bitmap bmp) {
        String fpath = "";
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // For a 4000x3000 image wPercentage is about 1.333 and hPercentage is 0.75; each is later
        // multiplied by the new side to keep the aspect ratio.
        double wPercentage = (double) width * 1.0 / height;
        double hPercentage = (double) height * 1.0 / width;
        // Images with both sides at most 1936 pixels are kept at their size.
        int maxHeight = 1936;
        int maxWidth = 1936;

        Bitmap resizedBitmap = getScaledBitmap(bmp, width, height, wPercentage, hPercentage, maxHeight, maxWidth);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(getActivity().getFilesDir().getParentFile().getPath()+"/"+
                MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            // If the folders cannot be made, createNewFile below throws, and the method returns an
            // empty string.
            wallpaperDirectory.mkdirs();
        }

        try {
            // Named from countfoto before the caller increments it; the leading slash in the child
            // name still resolves to a file inside wallpaperDirectory.
            File f = new File(wallpaperDirectory,"/AlatBukti"+(countfoto+1)+"_"+timeMillis+".jpg");
            // Returns false when the file already exists; the stream below then overwrites it.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());

                // The media scan is requested only after the bytes are written, and the finally
                // block closes the stream even if the write throws.
                MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            // Keeps the static field pointing at the newest saved file, the same field the camera
            // path reads.
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());

            fpath = f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return  fpath;
    }

    /**
     * Only resizes when a side exceeds its limit; wider images scale by width, and tall or square
     * ones by height. A 1000x800 image comes back unchanged.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int srcWidth, int srcHeight, double wPercentage, double hPercentage, int maxHeight, int maxWidth) {

        if (srcWidth > maxWidth || srcHeight > maxHeight) {

            if (srcWidth > srcHeight)
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, srcWidth, hPercentage);
            else
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, srcHeight, wPercentage);

        }

        return bitmap;

    }

    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int srcHeight, double wPercentage) {
        // The new height is the smaller of the limit and 55% of the source: 2400 high and 1800
        // wide gives min(1936, 1320) = 1320 high and 1320*0.75 = 990 wide.
        int newHeight = (int) Math.min(maxHeight, srcHeight * 0.55);
        int newWidth = (int) (newHeight * wPercentage);

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * The target width comes from the source width. For a 4000x3000 photo:
     * min(1936, 4000*0.75=3000) = 1936 wide, then 1936*0.75 = 1452 high, so the aspect ratio is
     * kept.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int srcWidth, double hPercentage) {
        // When 75% of the source is below the limit it wins: 2400x1800 gives min(1936, 1800) =
        // 1800 wide and 1800*0.75 = 1350 high.
        int newWidth = (int) Math.min(maxWidth, srcWidth * 0.75);
        int newHeight = (int) (newWidth * hPercentage);

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

    }

    /**
     * doInBackground only builds and enqueues the request and returns true at once, so
     * onPostExecute learns nothing; the outcome is handled in the OkHttp callback.
     */
    private class SendFile extends AsyncTask<Void,Void,Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows the shared progress dialog again; the confirm handler has already shown it.
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }


        @Override
        protected Boolean doInBackground(Void... arg0) {
            // The three timeouts are read from string resources and parsed as whole seconds; a
            // non-numeric resource throws NumberFormatException here.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String curDate = Utils.getCurrentTimeUsingDate();


            // Form fields come from the values Submit stored and from static fields on
            // MainActivity holding region and user details.
            MultipartBody.Builder requestBody = new MultipartBody.Builder()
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
                    .addFormDataPart("KabupatenId",MainActivity.idkabupaten)
                    .addFormDataPart("KabupatenNama",MainActivity.namaKabupaten)
                    .addFormDataPart("KecamatanId", MainActivity.idkecamatan)
                    .addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                    .addFormDataPart("KelurahanId", MainActivity.idkelurahan)
                    .addFormDataPart("KelurahanNama", MainActivity.namaKelurahan)
                    .addFormDataPart("InputOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("Telepon", MainActivity.NomorTelepon)
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", curDate);

            // Must run before the AlatBukti part is added, because it rebuilds imageJsonI from the
            // current photo list.
            setImage();
            requestBody.addFormDataPart("AlatBukti",imageJsonI.toString());

            MultipartBody postData = requestBody.build();

            // The key from MainActivity.gb goes in the "Auth" header, and the path "b1" is
            // appended to its base URL.
            Request request2 = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "b1")
                    .post(postData)
                    .build();

            // enqueue returns at once; OkHttp runs these callbacks on its own worker thread, not
            // the main thread.
            client.newCall(request2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                    pDialog.dismiss();
                    if(getActivity()!=null){

                        Snackbar mSnackBar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                        mSnackBar.show();
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string, and can be read only once.
                    final String mMessage = response.body().string();
                    Log.d("mMessage", mMessage);

                    try {
                        JSONObject json = new JSONObject(mMessage);


                        // getString also turns a numeric status into text, so both 200 and "200"
                        // match below.
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")){
                            // With no photos the success dialog is shown here; with photos
                            // uploadImage shows it after the last upload succeeds.
                            if(mPathitems.size()==0){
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

                            // Runs even with no photos, in which case its loop does nothing.
                            uploadImage();

                            String curDate = Utils.getCurrentTimeUsingDate();
                            // After a successful send the local rows are replaced by one row with
                            // id 0 and "0" as its last field; imageJsonOff already holds the names
                            // uploadImage queued.
                            sqldb.delB1();
                            B1 b1 = new B1(0,s1,s2,s3,s4,s5,s6,s7,s8,s9,Ket,imageJsonOff.toString(),MainActivity.user_id,curDate,"","",latitude,longitude,"0");
                            sqldb.addB1(b1);


                        }  else {
                            // Any status other than "200" shows the server's message and stores
                            // nothing.
                            pDialog.dismiss();
                            if (getActivity() != null) {
                                Snackbar mSnackBar = Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                                mSnackBar.show();
                            }

                        }

                    } catch (Exception e) {
                        // A reply that is not valid JSON, or lacks either field, ends here with a
                        // generic message.
                        e.printStackTrace();

                        pDialog.dismiss();
                        if (getActivity() != null) {
                            Snackbar mSnackBar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                            mSnackBar.show();
                        }

                    }

                }
            });


            return true;
        }

        @Override
        protected void onPostExecute(Boolean respon) {

        }




    }

    /**
     * Collects the names of attached photos whose files still exist, for the locally stored row.
     */
    private void ImageOff(){
        imageJsonOff = new JSONArray();
        for (int i =0;i<mPathitems.size();i++){
            File imgFile = new File(mPathitems.get(i).getImagePath());
            if(imgFile.exists()) {
                imageJsonOff.put(mPathitems.get(i).getImageName());
            }

        }
    }

    int jmlfotoupload;
    /**
     * Queues one Firebase Storage upload per existing photo file and shows the success dialog once
     * the success count equals the number queued.
     */
    private void uploadImage() {

        jmlfotoupload = 0;
        // Filled while the loop runs, before any upload finishes, so its length is final when the
        // success callbacks compare against it.
        imageJsonOff = new JSONArray();
        for (int ix =0;ix<mPathitems.size();ix++){
            File imgFile = new File(mPathitems.get(ix).getImagePath());
            if(imgFile.exists()){
                Uri uri = Uri.fromFile(imgFile);

                imageJsonOff.put(mPathitems.get(ix).getImageName());
                // Uses the same index and timeMillis as setImage, so this path matches setImage's
                // entry for the same photo.
                StorageReference ref = storageReference.child(MainActivity.AlatBukti+"B1/"+MainActivity.PathLevel+"/AlatBukti"+(ix+1)+"_"+timeMillis+".jpg");
                ref.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Task listeners added without an executor run on the main thread, so the
                        // counter is only touched there.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {

                                jmlfotoupload++;

                                // Example: with three photos queued, the dialog appears on the
                                // third success.
                                if(imageJsonOff.length() == jmlfotoupload){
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

                                // Shown once for each photo that uploads.
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();


                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Hide the progress dialog
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {

                                // A failed photo is not counted, so the success dialog is not
                                // shown for that submit.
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
     * Builds one storage path per attached photo in list order, numbered from 1, such as
     * AlatBukti1_timeMillis.jpg under the B1 folder for MainActivity.PathLevel.
     */
    private void setImage(){
        imageJsonI = new JSONArray();
        for (int ix =0;ix<mPathitems.size();ix++){
            imageJsonI.put(MainActivity.AlatBukti+"B1/"+MainActivity.PathLevel+"/AlatBukti"+(ix+1)+"_"+timeMillis+".jpg");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu before inflating this fragment's menu, so entries are
        // not repeated.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        MenuItem settingsItem = menu.findItem(R.id.action_list);
        Drawable drawable = settingsItem.getIcon();
        // Tints the list icon red through a colour filter on its drawable.
        drawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens HistoryB1Activity for the list action; true is returned for every item, so no
        // selection passes on to other handlers.
        switch (item.getItemId()) {
            case R.id.action_list:
                startActivity(new Intent(getActivity(), HistoryB1Activity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
        return true;
    }
}
