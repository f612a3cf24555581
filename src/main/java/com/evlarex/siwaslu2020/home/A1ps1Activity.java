/*
 * Collects answers for one form: fourteen yes/no checkboxes, a free-text note and up to four
 * evidence photos. It then either posts them to the server or keeps them on the phone. When the
 * view is built, any record stored in SQLite refills the form, and the first menu-access row for
 * the user's level and form "1" can limit submission to a date window. Photos come from the
 * CaptureAlatBukti activity or from a multi-select gallery pick. Each one is written under the
 * app's data directory, added to the shared list mPathitems, and drawn in a three-column
 * AsymmetricRecyclerView. Online submission posts a multipart form through OkHttp, then uploads
 * the photos to Firebase Storage and stores a local copy flagged "0". Offline submission stores
 * the answers and photo file names flagged "1".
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.evlarex.siwaslu2020.history.HistoryA1ps1Activity;
import com.evlarex.siwaslu2020.model.A1ps1;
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
 * Fragment that owns the whole form. Submit and SubmitOffline write the answer fields, and
 * SendFile, uploadImage and the SQLite record read them, so those fields must be filled before
 * either save path runs.
 */
public class A1ps1Activity extends Fragment {
    public static final String TAG = "A1ps1Activity";
    private AsymmetricRecyclerView recyclerView;
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * The two offline labels are made visible whenever a stored record is loaded or a save
     * finishes. mtvMessageAkses shows the date-window notice.
     */
    TextView mtvOffline,mtvOffline1,mtvMessageAkses;
    View rootView;
    /**
     * Each checkbox maps to one answer, s1 to s14. A ticked box becomes "1" and an unticked box
     * becomes "0" in Submit and SubmitOffline.
     */
    CheckBox mcb_s1,mcb_s2,mcb_s3,mcb_s4,mcb_s5,mcb_s6,mcb_s7,mcb_s8,mcb_s9,mcb_s10;
            CheckBox mcb_s11,mcb_s12,mcb_s13,mcb_s14;
    EditText metKet;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * s1 to s14 and Ket stay null until Submit or SubmitOffline runs. After that they hold "1"/"0"
     * strings and the note text, which go into the form post and the SQLite row.
     */
    String s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,Ket,alatbukti = "";
    /**
     * Start at "0" and are replaced only when GPSTracker reports it can get a location at confirm
     * time. A failed fix keeps the last values, which is "0" on a fresh view.
     */
    String latitude="0",longitude="0";
    /**
     * tglmulai and tglselesai come from the menu-access row and are compared with today's date in
     * onCreateView. The error dialogs of the replaced submit listeners also show them.
     */
    String today,tglmulai,tglselesai;

    private ProgressDialog mProgressDialog;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Counts every photo restored, captured or picked, including gallery items that failed to
     * save. bipmap names new files with countfoto + 1, and the camera activity receives the count,
     * so the value keeps new file names from repeating within a session.
     */
    int countfoto = 0;
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    /**
     * Holds at most the one ItemImageAdd built from mPathitems. The grid setup reads element 0, so
     * the list must be non-empty when InitializeValues or InitializeValuesPic runs.
     */
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    /**
     * The single list of current photos. Validation counts it, setImage and uploadImage walk it by
     * index, and ImageOff turns it into the stored file-name list.
     */
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * Grows by the full size of mPathitems after each restore or camera capture, and a new camera
     * item's position is currentOffset + 1.
     */
    int currentOffset = 0;
    /**
     * Passed to AdapterImage as the display limit, next to the real total held in mTotal_Size.
     */
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;
    /**
     * The two request codes tell apart camera and gallery results in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Local store for menu-access rows and for the saved form record read at start-up and written
     * by both save paths.
     */
    SQLiteHelper sqldb;
    private ConnectionDetector cd;
    private String err_msg;
    private String err_no;
    GPSTracker gps;
    /**
     * imageJsonI holds the remote storage paths sent in the form post. imageJsonOff holds plain
     * file names that are stored in SQLite.
     */
    JSONArray imageJsonI = new JSONArray();
    JSONArray imageJsonOff = new JSONArray();
    SweetAlertDialog pDialog;
    /**
     * Static and reset on each onCreateView. Every file name and storage path created during one
     * view's life shares this suffix, and CaptureAlatBukti receives it through the intent.
     */
    public static String timeMillis;
    /**
     * Inflates the layout, binds every widget, restores any stored record into the form and
     * applies the date rules. The rules can replace the submit listener, so it has to run after
     * the default listener is attached.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a1ps1, container, false);
        // Reset before a1ps1offline, which adds one for each restored photo, so the next file name
        // continues after the restored ones.
        countfoto = 0;
        setHasOptionsMenu(true);
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());
        // One progress dialog shared by both submit paths, SendFile and the upload callbacks. Each
        // of these shows or dismisses the same instance.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        // Taken once per view, so photos from one session can be matched to their remote paths in
        // setImage and uploadImage.
        timeMillis = Long.toString(System.currentTimeMillis());
        mcb_s1 = (CheckBox)rootView.findViewById(R.id.cb_s1);
        mcb_s2 = (CheckBox)rootView.findViewById(R.id.cb_s2);
        mcb_s3 = (CheckBox)rootView.findViewById(R.id.cb_s3);
        mcb_s4 = (CheckBox)rootView.findViewById(R.id.cb_s4);
        mcb_s5 = (CheckBox)rootView.findViewById(R.id.cb_s5);
        mcb_s6 = (CheckBox)rootView.findViewById(R.id.cb_s6);
        mcb_s7 = (CheckBox)rootView.findViewById(R.id.cb_s7);
        mcb_s8 = (CheckBox)rootView.findViewById(R.id.cb_s8);
        mcb_s9 = (CheckBox)rootView.findViewById(R.id.cb_s9);
        mcb_s10 = (CheckBox)rootView.findViewById(R.id.cb_s10);
        mcb_s11 = (CheckBox)rootView.findViewById(R.id.cb_s11);
        mcb_s12 = (CheckBox)rootView.findViewById(R.id.cb_s12);
        mcb_s13 = (CheckBox)rootView.findViewById(R.id.cb_s13);
        mcb_s14 = (CheckBox)rootView.findViewById(R.id.cb_s14);
        metKet = (EditText)rootView.findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView)rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout)rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout)rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline = (TextView)rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView)rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses = (TextView)rootView.findViewById(R.id.tvMessageAkses);

        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);

        // Default action. Both date checks below may swap this listener for one that only shows an
        // error.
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

        // Runs after all widgets are bound because it ticks checkboxes, sets the note and builds
        // the photo grid.
        a1ps1offline();

        // Only the first matching row is used. With no row for this level and form "1", no date
        // limit applies and the default listener stays.
        List<MenuAkses> menuAksesList = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"1");
        if(menuAksesList.size() !=0){
            tglmulai = menuAksesList.get(0).gettglmulai();
            tglselesai = menuAksesList.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // The window is enforced only when the row's validasi value is the string "1".
            if(menuAksesList.get(0).getvalidasi().equals("1")){
                // When compareDates(today, tglmulai) is false, the submit button only shows the
                // start date and Submit is never reached.
                if(!Utils.compareDates(today,tglmulai)){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
//                    tampilkan text waktu input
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
                // Checked after the start test, so when both conditions hold this listener
                // replaces the first one and the end-date message is shown.
                if(Utils.compareDates(today,tglselesai)){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
//                    tampilkan text waktu input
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
     * Shows a bottom-aligned, transparent, untitled dialog with three choices: camera, gallery or
     * cancel. Each choice dismisses the dialog after starting its action.
     */
    private void showPictureDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View Viewlayout = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(Viewlayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The lookups below run on the dialog, so it is shown first so that the view passed to
        // setView is installed.
        dialog.show();
        LinearLayout mllFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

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
     * Opens a multi-select image picker limited to the Google Photos package, and the result
     * arrives as REQUEST_GALLERY. Without that package, a long snackbar offers an INSTALL action
     * that opens the store page instead.
     */
    public void choosePhotoFromGallary() {
        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); // allow multiple image selection
            try {
                // A missing handler only logs and prints the stack trace, and the user gets no
                // message.
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            // Reached when Google Photos is missing or the fragment has no activity. The snackbar
            // is anchored to the activity's content view.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG);
            snackbar.setAction("INSTALL", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Starts the in-app capture screen with the current photo count and session suffix as string
     * extras. The captured file is read back from the static CaptureAlatBukti.fileaaps1 when
     * REQUEST_CAMERA returns.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBukti.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        intent.putExtra("timeMillis",timeMillis);
        startActivityForResult(intent,REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a full-screen, zoomable preview of one image file, with a close icon that dismisses
     * it. Decoding errors are printed and the preview stays empty.
     */
    private void getfoto(File f){
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View Viewlayout = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(Viewlayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        // Shown before the lookups so that the inflated preview layout is attached to the dialog.
        dialog.show();
        final TouchImageView mivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
            mivImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads each stored record from getA1ps1Off into the form. A box is ticked where the answer is
     * "1" and never unticked, so with several records the ticks add up. The note is set when
     * non-empty, and the photo list is rebuilt from the record's JSON array of file names.
     */
    private void a1ps1offline(){
        List<A1ps1> a1ps1List = sqldb.getA1ps1Off();
        for(int i=0;i<a1ps1List.size();i++){
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String Pertanyaan1 = a1ps1List.get(i).getPertanyaan1();
            String Pertanyaan2 = a1ps1List.get(i).getPertanyaan2();
            String Pertanyaan3 = a1ps1List.get(i).getPertanyaan3();
            String Pertanyaan4 = a1ps1List.get(i).getPertanyaan4();
            String Pertanyaan5 = a1ps1List.get(i).getPertanyaan5();
            String Pertanyaan6 = a1ps1List.get(i).getPertanyaan6();
            String Pertanyaan7 = a1ps1List.get(i).getPertanyaan7();
            String Pertanyaan8 = a1ps1List.get(i).getPertanyaan8();
            String Pertanyaan9 = a1ps1List.get(i).getPertanyaan9();
            String Pertanyaan10 = a1ps1List.get(i).getPertanyaan10();
            String Pertanyaan11 = a1ps1List.get(i).getPertanyaan11();
            String Pertanyaan12 = a1ps1List.get(i).getPertanyaan12();
            String Pertanyaan13 = a1ps1List.get(i).getPertanyaan13();
            String Pertanyaan14 = a1ps1List.get(i).getPertanyaan14();
            String keterangan = a1ps1List.get(i).getKeterangan();
            String alatbukti = a1ps1List.get(i).getAlatBukti();

            if(Pertanyaan1.equals("1")){
                mcb_s1.setChecked(true);
            }
            if(Pertanyaan2.equals("1")){
                mcb_s2.setChecked(true);
            }
            if(Pertanyaan3.equals("1")){
                mcb_s3.setChecked(true);
            }
            if(Pertanyaan4.equals("1")){
                mcb_s4.setChecked(true);
            }
            if(Pertanyaan5.equals("1")){
                mcb_s5.setChecked(true);
            }
            if(Pertanyaan6.equals("1")){
                mcb_s6.setChecked(true);
            }
            if(Pertanyaan7.equals("1")){
                mcb_s7.setChecked(true);
            }
            if(Pertanyaan8.equals("1")){
                mcb_s8.setChecked(true);
            }
            if(Pertanyaan9.equals("1")){
                mcb_s9.setChecked(true);
            }
            if(Pertanyaan10.equals("1")){
                mcb_s10.setChecked(true);
            }
            if(Pertanyaan11.equals("1")){
                mcb_s11.setChecked(true);
            }
            if(Pertanyaan12.equals("1")){
                mcb_s12.setChecked(true);
            }
            if(Pertanyaan13.equals("1")){
                mcb_s13.setChecked(true);
            }
            if(Pertanyaan14.equals("1")){
                mcb_s14.setChecked(true);
            }

            if(!keterangan.equals("")){
                metKet.setText(keterangan);
            }

            // A stored value that isn't a JSON array throws before the lists are cleared, so the
            // previous photo list and count stay as they were and only the grid is redrawn.
            try{
                JSONArray mJsonImage = new JSONArray(alatbukti);
                mItemList.clear();
                mPathitems.clear();
                for (int r = 0; r < mJsonImage.length(); r++) {
                    // Each name resolves under the app data parent directory, then gb.getDir(),
                    // then gb.getDirAlatBukti(), the same folder bipmap writes to. The static file
                    // reference ends up pointing at the last restored photo.
                    CaptureAlatBukti.fileaaps1 = new File(getActivity().getFilesDir().getParentFile().getPath() + "/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/"+mJsonImage.getString(r));
                    ItemImage im = new ItemImage(1,CaptureAlatBukti.fileaaps1.getPath(),CaptureAlatBukti.fileaaps1.getName());
                    mPathitems.add(im);
                    // Example: a stored array of two names gives two list items and countfoto 2,
                    // so the next saved photo is named AlatBukti3_ plus the suffix.
                    countfoto++;
                }
            }catch (Exception e){

            }
            // onCreateView runs on the main thread, so this runnable executes at once. It
            // dismisses the shared dialog, wraps the rebuilt list in one ItemImageAdd and draws
            // the grid.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    currentOffset += mPathitems.size();
                    ItemImageAdd itemOrderPicture = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                    mItemList.add(itemOrderPicture);
                    InitializeValuesPic();
                }
            });

        }
    }

        /**
         * Reads the checkboxes into s1 to s14, reads the note, and checks the photo limit. If a
         * connection is available it asks for confirmation, takes a GPS fix and starts SendFile.
         * Without a connection it hands over to SubmitOffline, which reads the form again and asks
         * its own question.
         */
        private void Submit(){
            if(mcb_s1.isChecked()){
                s1 = "1";
            }else{
                s1 = "0";
            }
            if(mcb_s2.isChecked()){
                s2 = "1";
            }else{
                s2 = "0";
            }
            if(mcb_s3.isChecked()){
                s3 = "1";
            }else{
                s3 = "0";
            }
            if(mcb_s4.isChecked()){
                s4 = "1";
            }else{
                s4 = "0";
            }
            if(mcb_s5.isChecked()){
                s5 = "1";
            }else{
                s5 = "0";
            }
            if(mcb_s6.isChecked()){
                s6 = "1";
            }else{
                s6 = "0";
            }
            if(mcb_s7.isChecked()){
                s7 = "1";
            }else{
                s7 = "0";
            }
            if(mcb_s8.isChecked()){
                s8 = "1";
            }else{
                s8 = "0";
            }
            if(mcb_s9.isChecked()){
                s9 = "1";
            }else{
                s9 = "0";
            }
            if(mcb_s10.isChecked()){
                s10 = "1";
            }else{
                s10 = "0";
            }
            if(mcb_s11.isChecked()){
                s11 = "1";
            }else{
                s11 = "0";
            }
            if(mcb_s12.isChecked()){
                s12 = "1";
            }else{
                s12 = "0";
            }
            if(mcb_s13.isChecked()){
                s13 = "1";
            }else{
                s13 = "0";
            }
            if(mcb_s14.isChecked()){
                s14 = "1";
            }else{
                s14 = "0";
            }

            Ket = metKet.getText().toString();

            if(InputValidation()){

                // The result of this check alone picks the server path or the local-save path.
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
                                    // The confirm dialog is closed before the progress dialog
                                    // appears so the two never overlap.
                                    sDialog.dismiss();

                                    pDialog.setCancelable(false);
                                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                                    pDialog.show();

                                    // Location is taken only after the user confirms. When no fix
                                    // is available, the form is still sent with the previous
                                    // coordinates.
                                    gps = new GPSTracker(getActivity());
                                    if (gps.canGetLocation()) {
                                        double latitude = gps.getLatitude();
                                        double longitude = gps.getLongitude();

                                        A1ps1Activity.this.latitude = Double.toString(latitude);
                                        A1ps1Activity.this.longitude = Double.toString(longitude);
                                    }
                                    // Runs off the main thread. onPreExecute shows the same
                                    // progress dialog again before the request is built.
                                    new SendFile().execute();
                                }
                            })
                            .show();
                }else{
                    pDialog.dismiss();
                    // SubmitOffline repeats the checkbox mapping and validation itself, so it can
                    // also be called without this step.
                    SubmitOffline();
                }

            }
        }

        /**
         * Same reading and validation as Submit, followed by a confirmation to save on the phone.
         * The save is refused when any record already exists. Otherwise the answers, photo names,
         * user, time and location go into SQLite with the last field "1", and the submit button is
         * greyed and disabled.
         */
        private void SubmitOffline(){
            if(mcb_s1.isChecked()){
                s1 = "1";
            }else{
                s1 = "0";
            }
            if(mcb_s2.isChecked()){
                s2 = "1";
            }else{
                s2 = "0";
            }
            if(mcb_s3.isChecked()){
                s3 = "1";
            }else{
                s3 = "0";
            }
            if(mcb_s4.isChecked()){
                s4 = "1";
            }else{
                s4 = "0";
            }
            if(mcb_s5.isChecked()){
                s5 = "1";
            }else{
                s5 = "0";
            }
            if(mcb_s6.isChecked()){
                s6 = "1";
            }else{
                s6 = "0";
            }
            if(mcb_s7.isChecked()){
                s7 = "1";
            }else{
                s7 = "0";
            }
            if(mcb_s8.isChecked()){
                s8 = "1";
            }else{
                s8 = "0";
            }
            if(mcb_s9.isChecked()){
                s9 = "1";
            }else{
                s9 = "0";
            }
            if(mcb_s10.isChecked()){
                s10 = "1";
            }else{
                s10 = "0";
            }
            if(mcb_s11.isChecked()){
                s11 = "1";
            }else{
                s11 = "0";
            }
            if(mcb_s12.isChecked()){
                s12 = "1";
            }else{
                s12 = "0";
            }
            if(mcb_s13.isChecked()){
                s13 = "1";
            }else{
                s13 = "0";
            }
            if(mcb_s14.isChecked()){
                s14 = "1";
            }else{
                s14 = "0";
            }

            Ket = metKet.getText().toString();

            if(InputValidation()) {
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
                                    double latitude = gps.getLatitude();
                                    double longitude = gps.getLongitude();

                                    A1ps1Activity.this.latitude = Double.toString(latitude);
                                    A1ps1Activity.this.longitude = Double.toString(longitude);
                                }
                                String timestamp = Utils.getCurrentTimeUsingDate();
                                // Any row returned by getA1ps1All blocks the save. The online path
                                // also adds a row, so a successful server submission prevents a
                                // later local save from this form.
                                if (sqldb.getA1ps1All().size() != 0) {
                                    pDialog.dismiss();
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                            sweetAlertDialog.setTitleText("Error!")
                                                    .setContentText("Data sudah pernah diinput")
                                                    .setConfirmText("OK")
                                                    .show();
                                            mtvOffline.setVisibility(View.VISIBLE);
                                            mtvOffline1.setVisibility(View.VISIBLE);

                                            // Either outcome greys out and disables the button, so
                                            // the form can't be saved twice from this view.
                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                            mllbtnSubmit.setEnabled(false);
                                        }
                                    });

                                } else {
                                    // Must run before the record is built so that imageJsonOff
                                    // holds the names of the photos that still exist on disk.
                                    ImageOff();
                                    sqldb.delA1ps1();
                                    // The record is built with id 50 and last field "1". The
                                    // online path writes id 0 and "0", and that last field is the
                                    // only one that tells the two kinds of save apart.
                                    sqldb.addA1ps1(new A1ps1(50,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,Ket,imageJsonOff.toString(),
                                            MainActivity.user_id,timestamp,"","",latitude,longitude,"1"));

                                    pDialog.dismiss();

                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                            sweetAlertDialog.setTitleText("Simpan di HP!")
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
     * Error-style dialog with a title, a message and a single OK button, used here for validation
     * messages.
     */
    public void dialog(String judul, String konten){
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(judul)
                .setContentText(konten)
                .setConfirmText("OK")
                .show();
    }

    /**
     * Enforces only the upper photo limit. Zero photos pass, and five photos show the error dialog
     * and return false, which stops both save paths.
     */
    private boolean InputValidation(){
        boolean valid = false;
        if(mPathitems.size() > 4){
            valid = false;
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
        }else{
            valid = true;
        }

        return valid;
    }



    /**
     * Replaces the grid adapter with a new one built from the images in mItemList element 0 and
     * the current photo count. It sets three columns and swaps the spacing decoration, so repeated
     * calls don't stack extra spacing.
     */
    public void InitializeValues() {

        mTotal_Size = mPathitems.size();
        // Throws if mItemList is empty, so every caller adds an ItemImageAdd just before calling
        // this.
        AdapterImage AdapterImage = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);

        AsymmetricRecyclerViewAdapter asymmetricRecyclerViewAdapter = new AsymmetricRecyclerViewAdapter(getActivity(), recyclerView, AdapterImage);
        recyclerView.setAdapter(asymmetricRecyclerViewAdapter);
        recyclerView.invalidate();

        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);

        // Add Item Decoration (Space)
        if (spacesItemDecoration != null) recyclerView.removeItemDecoration(spacesItemDecoration);
        spacesItemDecoration = new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp));
        recyclerView.addItemDecoration(spacesItemDecoration);

        AdapterImage.notifyDataSetChanged();

    }
    /**
     * Same grid setup as InitializeValues, used after restoring stored photos. The only difference
     * is that the spacing size comes from the fragment's own resources.
     */
    public void InitializeValuesPic() {

        mTotal_Size = mPathitems.size();
        AdapterImage AdapterImage = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);

        AsymmetricRecyclerViewAdapter asymmetricRecyclerViewAdapter = new AsymmetricRecyclerViewAdapter(getActivity(), recyclerView, AdapterImage);
        recyclerView.setAdapter(asymmetricRecyclerViewAdapter);
        recyclerView.invalidate();

        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);

        // Add Item Decoration (Space)
        if (spacesItemDecoration != null) recyclerView.removeItemDecoration(spacesItemDecoration);
        spacesItemDecoration = new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp));
        recyclerView.addItemDecoration(spacesItemDecoration);

        AdapterImage.notifyDataSetChanged();

    }


    /**
     * Adds the result of the camera or gallery screen to mPathitems and redraws the grid. Results
     * other than RESULT_OK leave the list untouched.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    mItemList.clear();
                    Pathitems.clear();
                    // CaptureAlatBukti is expected to have set this static file before returning
                    // RESULT_OK.
                    ItemImage im = new ItemImage(1,CaptureAlatBukti.fileaaps1.getPath(),CaptureAlatBukti.fileaaps1.getName());
                    im.setColumnSpan(1);
                    im.setRowSpan(1);
                    // Example: with offset 0, the first capture gets position 1 and the offset
                    // becomes 1. The second gets position 2 and the offset becomes 3, because the
                    // whole list size is added each time.
                    im.setPosition(currentOffset+1);
                    mPathitems.add(im);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentOffset += mPathitems.size();
                            ItemImageAdd itemOrderPicture = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemOrderPicture);
                            InitializeValues();
                        }
                    });
                    // Counted after the grid update, so the next file name uses the new count.
                    countfoto++;
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri;
                    String path = "";
                    if (intent !=null) {
                        // Images delivered in ClipData, or a single one in the data URI (wrapped as
                        // ClipData first), are added; each one is copied through bipmap.
                        if (intent.getClipData() == null && intent.getData() != null) intent.setClipData(ClipData.newRawUri(null, intent.getData()));
                        ClipData clipData = intent.getClipData();
                        uri = intent.getData();
                        if (clipData != null){
                            mItemList.clear();
                            Pathitems.clear();
                            // Example: with countfoto 2 and three picked images, bipmap writes
                            // AlatBukti3, AlatBukti4 and AlatBukti5, each with the session suffix.
                            // Item ids restart at 1 for every pick.
                            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), intent.getClipData().getItemAt(i).getUri());
                                    path = bipmap(bmp);
                                    // An empty path marks a failed save. The throw sends that item
                                    // to the catch, so it is skipped but still counted.
                                    if (path.equals("")) throw new IOException();

                                    File f = new File(path);
                                    ItemImage im = new ItemImage(i+1,path,f.getName());
                                    mPathitems.add(im);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                countfoto++;
                            }

                        }
                    }
                    // Runs even when no intent came back. mItemList is cleared only when ClipData
                    // is present, so in that case the grid shows the first item already in the
                    // list.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd itemOrderPicture = new ItemImageAdd(0,mPathitems,mPathitems.size(),mPathitems.size());
                            mItemList.add(itemOrderPicture);
                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }
    /**
     * Scales a bitmap down to fit 1936 pixels, compresses it as JPEG at quality 90 and writes it
     * into the evidence folder. It registers the file with the media scanner, points
     * CaptureAlatBukti.fileaaps1 at it and returns its absolute path, or "" when writing fails.
     */
    public String bipmap(Bitmap bitmap) {
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        double bmWidth = origWidth;
        double bmHeight = origHeight;

        // origRatio is width over height and desiredRatio is height over width. For 4000x3000
        // these are about 1.333 and 0.75.
        double origRatio = bmWidth * 1.0 / bmHeight;
        double desiredRatio = bmHeight * 1.0 / bmWidth;

        Bitmap scaledBitmap = getScaledBitmap(bitmap, origWidth, origHeight, origRatio, desiredRatio, 1936, 1936);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // The same folder that a1ps1offline uses to rebuild paths from stored names, so the two
        // must stay in step.
        File wallpaperDirectory = new File(getActivity().getFilesDir().getParentFile().getPath() + "/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // The name depends on countfoto + 1 and the session suffix, so an unchanged count
            // would overwrite the earlier file with the same name.
            File f = new File(wallpaperDirectory + "/", "AlatBukti"+(countfoto+1)+"_"+ timeMillis +".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Bitmaps no larger than 1936 on either side come back unchanged, for example 1200x900. Wider
     * ones scale from the width and all others from the height. Both limits are 1936, so the
     * crossed argument order doesn't change the result.
     */
    private static Bitmap getScaledBitmap(Bitmap bm, int origWidth, int origHeight, double origRatio, double desiredRatio, int maxWidth, int maxHeight) {
        if (origWidth > maxHeight || origHeight > maxWidth) {
            if (origWidth > origHeight) {
                bm = scaleDeminsFromWidth(bm, maxHeight, origWidth, desiredRatio);
            } else {
                bm = scaleDeminsFromHeight(bm, maxWidth, origHeight, origRatio);
            }
        }
        return bm;
    }

    /**
     * Used for taller-than-wide or square input. Example: 3000x4000 gives newHeight = min(1936,
     * 2200) = 1936 and newWidth = 1936 * 0.75 = 1452, so the output is 1452 wide and 1936 tall.
     * A 2000x2000 square gives min(1936, 1100) = 1100 and comes out 1100x1100.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bm, int maxHeight, int origHeight, double origRatio) {
        // Any height over 1936 but under about 3520 lands at 0.55 of the original, not at 1936.
        // Example: 1000x2000 gives height 1100 and width 550.
        int newHeight = (int) Math.min(maxHeight, origHeight * .55);
        int newWidth = (int) (newHeight * origRatio);
        bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        return bm;
    }

    /**
     * Used for wider-than-tall input. desiredRatio is height/width, so the aspect ratio is kept.
     * Example: 4000x3000 gives newWidth = min(1936, 3000) = 1936 and newHeight = 1936 * 0.75 =
     * 1452, so the output is 1936 wide and 1452 tall.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bm, int maxWidth, int origWidth, double desiredRatio) {
        // Widths over 1936 but under about 2581 land at 0.75 of the original. Example: 2400x1200
        // gives width 1800 and height 900.
        int newWidth = (int) Math.min(maxWidth, origWidth * .75);
        int newHeight = (int) (newWidth * desiredRatio);
        bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        return bm;
    }

    /**
     * Collects the file names of photos still on disk, in list order, skipping entries whose file
     * is gone.
     */
    private void ImageOff(){
        imageJsonOff = new JSONArray();
        for (int r = 0; r < mPathitems.size(); r++) {
            File f = new File(mPathitems.get(r).getImagePath());
            if(f.exists()){
                imageJsonOff.put(mPathitems.get(r).getImageName());
            }
        }
    }
    int jmlfotoupload;
    /**
     * Uploads each photo that exists on disk to Firebase Storage and records its name in
     * imageJsonOff. Each success or failure is handled in its own callback, so this method returns
     * before any upload finishes. It is called from SendFile after the server accepts the form.
     */
    private void uploadImage() {
        // Reset on each call so the success check compares only this round's uploads.
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();
        for(int i=0; i< mPathitems.size();i++) {
            File f = new File(mPathitems.get(i).getImagePath());
            if (f.exists()) {
                Uri uri = Uri.fromFile(f);
                imageJsonOff.put(mPathitems.get(i).getImageName());
                // Uses the list index, not the file name, so the path for photo i matches entry i
                // that setImage sent to the server, even when earlier files were skipped.
                StorageReference ref = storageReference.child(MainActivity.AlatBukti+"C1/"+ MainActivity.PathLevel+"/"+"AlatBukti"+(i+1)+"_"+timeMillis+".jpg");
                ref.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        new Handler().post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   // Counts successful uploads only. The success dialog
                                                   // and the disabled button appear when the count
                                                   // equals the photos sent, and a failed upload
                                                   // never adds to it.
                                                   jmlfotoupload++;
                                                   if(imageJsonOff.length() == jmlfotoupload) {
                                                       pDialog.dismiss();
                                                       getActivity().runOnUiThread(new Runnable() {
                                                               public void run() {
                                                                   final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                                                   sweetAlertDialog.setTitleText("Berhasil!")
                                                                           .setContentText("Data anda berhasil disimpan :)")
                                                                           .setConfirmText("OK")
                                                                           .show();
                                                                   mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                                   mllbtnSubmit.setEnabled(false);
                                                               }
                                                       });
                                                   }
                                                   // Shown for each successful upload, after the final
                                                   // success dialog when the count is reached.
                                                   Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                               }
                                           });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // A failed upload closes the progress dialog and shows "Failed".
                                // The remaining uploads still run.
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
     * Builds the remote path of every photo in list order, with the same pattern uploadImage uses,
     * whether or not the file still exists. The result is sent as the AlatBukti form field.
     */
    private void setImage(){
        imageJsonI = new JSONArray();
        for(int i=0; i< mPathitems.size();i++) {
                imageJsonI.put(MainActivity.AlatBukti+"C1/"+ MainActivity.PathLevel+"/"+"AlatBukti"+(i+1)+"_"+timeMillis+".jpg");
        }
    }

    /**
     * Clears the menu before inflating, so only this fragment's list item is shown, and tints that
     * item's icon red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        Drawable drawable = menu.findItem(R.id.action_list).getIcon();
        drawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The list item opens the history screen with a slide animation. Every item reports true as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_list:
                startActivity(new Intent(getActivity(), HistoryA1ps1Activity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
        return true;
    }
    /**
     * Builds and sends the form post. The request is queued with OkHttp, so doInBackground returns
     * true before any reply arrives and onPostExecute has nothing to do. All outcomes are handled
     * in the OkHttp callback.
     */
    private class SendFile extends AsyncTask<Void,Void,Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // The three timeouts, in seconds, are read from string resources that must hold
            // integers, otherwise Integer.valueOf throws.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            // The time of sending, recorded separately from the time stored later in the local
            // record.
            String timestamp = Utils.getCurrentTimeUsingDate();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)

                    .addFormDataPart("Pertanyaan1",s1)
                    .addFormDataPart("Pertanyaan2",s2)
                    .addFormDataPart("Pertanyaan3",s3)
                    .addFormDataPart("Pertanyaan4",s4)
                    .addFormDataPart("Pertanyaan5",s5)
                    .addFormDataPart("Pertanyaan6",s6)
                    .addFormDataPart("Pertanyaan7",s7)
                    .addFormDataPart("Pertanyaan8",s8)
                    .addFormDataPart("Pertanyaan9",s9)
                    .addFormDataPart("Pertanyaan10",s10)
                    .addFormDataPart("Pertanyaan11",s11)
                    .addFormDataPart("Pertanyaan12",s12)
                    .addFormDataPart("Pertanyaan13",s13)
                    .addFormDataPart("Pertanyaan14",s14)
                    .addFormDataPart("Keterangan",Ket)
                    .addFormDataPart("ProvinsiId",MainActivity.idprovinsi)
                    .addFormDataPart("ProvinsiNama",MainActivity.namaProvinsi)
                    .addFormDataPart("KabupatenId",MainActivity.idkabupaten)
                    .addFormDataPart("KabupatenNama",MainActivity.namaKabupaten)
                    .addFormDataPart("KecamatanId",MainActivity.idkecamatan)
                    .addFormDataPart("KecamatanNama",MainActivity.namaKecamatan)
                    .addFormDataPart("KelurahanId",MainActivity.idkelurahan)
                    .addFormDataPart("KelurahanNama",MainActivity.namaKelurahan)
                    .addFormDataPart("Tps",MainActivity.idtps)
                    .addFormDataPart("InputOlehNama",MainActivity.NamaLengkap)
                    .addFormDataPart("Telepon",MainActivity.NomorTelepon)
                    .addFormDataPart("Latitute",latitude)
                    .addFormDataPart("Longitute",longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu",timestamp);
            // Must run before the field is added so that imageJsonI reflects the current photo
            // list.
            setImage();
            builder.addFormDataPart("AlatBukti",imageJsonI.toString());

            // Posts to the configured API base URL plus "a1ps1", with the API key in the Auth
            // header.
            Call call = client.newCall(new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"a1ps1")
                    .post(builder.build())
                    .build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network errors only close the progress dialog and show the server-connection
                    // message when the fragment still has an activity.
                    pDialog.dismiss();
                    if (getActivity() != null)
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read as text and must be a JSON object with status and
                    // message fields, otherwise the catch below handles it.
                    String s = response.body().string();

                    try{
                        JSONObject jsonObj    = new JSONObject(s);
                        err_no  = jsonObj.getString("status").toString();
                        err_msg  = jsonObj.getString("message").toString();
                        // Success is the status string "200". Any other status shows the server's
                        // message and stores nothing.
                        if(err_no.equals("200")){

                            // With no photos, no upload callback will ever report success, so the
                            // success dialog and disabled button are shown here.
                            if(mPathitems.size() == 0){
                                pDialog.dismiss();
                                if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                        sweetAlertDialog.setTitleText("Berhasil!")
                                                .setContentText("Data anda berhasil disimpan :)")
                                                .setConfirmText("OK")
                                                .show();
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);
                                    }
                                });
                                }
                            }

                            // uploadImage fills imageJsonOff with the existing file names before
                            // it returns, and the record below stores that list while the uploads
                            // are still running.
                            uploadImage();
                            String timestamp = Utils.getCurrentTimeUsingDate();
                            sqldb.delA1ps1();
                            // Stored with id 0 and last field "0", so later offline saves from
                            // this form are refused because a row exists.
                            sqldb.addA1ps1(new A1ps1(0,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12,s13,s14,Ket,imageJsonOff.toString(),
                                    MainActivity.user_id,timestamp,"","",latitude,longitude,"0"));
                        }else{
                            pDialog.dismiss();
                            if (getActivity() != null) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e){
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
        protected void onPostExecute(Boolean s) {
        }
    }
}
