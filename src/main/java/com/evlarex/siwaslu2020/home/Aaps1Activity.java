/*
 * Fragment holding a three-checkbox form, a note field and up to four evidence photos, which it
 * sends to the server or stores on the device. onCreateView restores a saved record through
 * aaps1offline and may replace the submit handler with an error dialog when the level's input
 * window is closed. Photos from the CaptureAlatBukti screen or a gallery pick collect in
 * mPathitems, which mItemList wraps for the grid. Online, SendFile posts the form and, on status
 * "200", uploadImage sends each photo to Firebase Storage, then the record is saved locally;
 * offline, SubmitOffline saves it once. All photo names and paths share the timeMillis stamp.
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
import android.os.Looper;
import android.os.Message;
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
import com.evlarex.siwaslu2020.history.HistoryAaps1Activity;
import com.evlarex.siwaslu2020.model.Aaps1;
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
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Aaps1Activity extends Fragment {

    public static final String TAG = "Aaps1Activity";

    View rootView;

    /**
     * Request codes that onActivityResult switches on to tell the camera screen's result from the
     * gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    CheckBox mcb_s1, mcb_s2, mcb_s3;
    EditText metKet;
    ImageView mivFotoFullBody;

    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllbtnSubmit;
    /**
     * Both default to "0" and are overwritten only when GPSTracker reports it can get a location,
     * so a send without a fix carries "0"/"0".
     */
    String alatbukti = "";
    /**
     * s1, s2 and s3 always hold "1" or "0" from the matching checkbox, and Ket holds the note
     * text; Submit and SubmitOffline fill them before anything is sent or stored.
     */
    String latitude = "0", longitude = "0", Ket, s1, s2, s3;

    private ConnectionDetector cd;
    SQLiteHelper sqldb;
    SweetAlertDialog pDialog, pDialogprog;
    private ProgressDialog mProgressDialog;

    private String err_no, err_msg;
    GPSTracker gps;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Static stamp shared with CaptureAlatBukti through the intent extra; it appears in local file
     * names from bipmap, in the server paths from setImage and in the Storage paths from
     * uploadImage, so these only line up while it stays the same between picking and sending.
     */
    public static String timeMillis;

    String tglmulai, tglselesai;
    TextView mtvOffline, mtvOffline1;
    TextView mtvMessageAkses;
    String today;
    /**
     * Running photo counter passed to the camera screen and used by bipmap to number new files,
     * e.g. with 2 it names the next gallery file AlatBukti3_<timeMillis>.jpg.
     */
    int countfoto = 0;

    int jmlfotoupload;
    private AsymmetricRecyclerView recyclerView;
    /**
     * mPathitems is the single list of chosen photos that validation, sending and uploading read;
     * mItemList always holds at most one ItemImageAdd wrapping it for the adapter, and Pathitems
     * is only cleared.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<>();
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    ArrayList<ItemImage> mPathitems = new ArrayList<>();
    /**
     * currentOffset sets the position of the next camera photo; mMaxDisplay_Size and mTotal_Size
     * are passed to AdapterImage on every rebuild.
     */
    int currentOffset = 0;
    int mMaxDisplay_Size = 10;
    int mTotal_Size = 0;

    /**
     * imageJsonI holds the Storage paths sent to the server; imageJsonOff holds the bare file
     * names of photos that exist on disk, which is what gets saved to SQLite.
     */
    JSONArray imageJsonI = new JSONArray(), imageJsonOff = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_aaps1, container, false);
        // Reset on each view creation; aaps1offline then raises it once for every restored photo,
        // so new files are numbered after them.
        countfoto = 0;
        setHasOptionsMenu(true);
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        cd = new ConnectionDetector(getActivity());
        sqldb = new SQLiteHelper(getActivity());
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        pDialogprog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        // A new stamp each time the view is created, so photos from an earlier session get
        // different names and Storage paths from new ones.
        timeMillis = Long.toString(System.currentTimeMillis());
        mcb_s1 = rootView.findViewById(R.id.cb_s1);
        mcb_s2 = rootView.findViewById(R.id.cb_s2);
        mcb_s3 = rootView.findViewById(R.id.cb_s3);
        metKet = rootView.findViewById(R.id.etKet);

        mivFotoFullBody = rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = rootView.findViewById(R.id.llbtnSubmit);

        mtvOffline = rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses = rootView.findViewById(R.id.tvMessageAkses);

        recyclerView = rootView.findViewById(R.id.recyclerView);


        // Default submit handler; the access check below may replace it, and since a view keeps
        // only one click listener the last one set wins.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Submit();
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });


        // Runs before the access check, so restored data is shown even when input is later
        // blocked.
        aaps1offline();


        // Reads access rows for the current level and form "1"; with no rows no date check is made
        // and submitting stays open.
        List<MenuAkses> item3 = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");

        if (!(item3.size() == 0)) {
            tglmulai = item3.get(0).gettglmulai();
            tglselesai = item3.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // Dates are checked only when the first row's validasi is "1".
            if (item3.get(0).getvalidasi().equals("1")) {
                // When Utils.compareDates(today, tglmulai) is false, submit is swapped for an
                // error dialog naming the start date.
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

                // When Utils.compareDates(today, tglselesai) is true, submit shows the end-date
                // error; if both checks hit, this handler is the one left because it is set last.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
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
     * Bottom sheet style dialog offering camera, gallery or cancel; each choice dismisses the
     * dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent background so only the inflated layout shows, anchored to the bottom with
        // the slide animation style.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        LinearLayout llFoto = dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = dialog.findViewById(R.id.llBatal);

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

    /**
     * Opens the gallery pick only when the photos app in GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME
     * is installed; otherwise shows a Snackbar whose action opens that app's store page.
     */
    public void choosePhotoFromGallary() {

        if (getActivity() != null && GlobalVariable.isGooglePhotosInstalled(getActivity())) {
            Intent getIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getIntent.setType("image/*");
            // Pinning the package sends the pick to that one app instead of any gallery.
            getIntent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);


            // Allows several images in one pick; onActivityResult reads them from ClipData.
            getIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            // If no activity answers the intent, the exception is only logged and nothing is
            // picked.
            try {
                startActivityForResult(Intent.createChooser(getIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
            } catch (ActivityNotFoundException ex) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                ex.printStackTrace();
            }
        } else {
            // getActivity() is used here without the null check of the branch above, so this
            // branch needs the fragment to be attached.
            Snackbar snackBar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(playStoreIntent);
                        }
                    });
            snackBar.setActionTextColor(Color.RED);
            snackBar.setDuration(5000);
            snackBar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }

    }


    /**
     * Opens CaptureAlatBukti for a result, passing the current count and stamp so that screen can
     * name its file; onActivityResult then reads the file from CaptureAlatBukti.fileaaps1.
     */
    private void takePhotoFromCamera() {
        Intent i = new Intent(getActivity(), CaptureAlatBukti.class);
        i.putExtra("countfoto", Integer.toString(countfoto));
        i.putExtra("timeMillis", timeMillis);
        startActivityForResult(i, REQUEST_CAMERA);
        // Slide animation for the screen change.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a file in a zoomable full-screen dialog with a close button.
     */
    private void getfoto(final File fotoku) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
            // Any exception while decoding or setting the image is printed and leaves the dialog
            // without an image.
            ivImage.setImageBitmap(BitmapFactory.decodeFile(fotoku.getPath()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores stored records into the form: for each one it shows the offline notices, checks the
     * boxes whose value is "1", fills the note and rebuilds mPathitems from the stored JSON array
     * of file names.
     */
    private void aaps1offline() {
        List<Aaps1> aaps1ModelList = sqldb.getAaps1Off();
        for (int j = 0; j < aaps1ModelList.size(); j++) {
            // These notices are only made visible, and only when at least one record comes back.
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String Pertanyaan1 = aaps1ModelList.get(j).getPertanyaan1();
            String Pertanyaan2 = aaps1ModelList.get(j).getPertanyaan2();
            String Pertanyaan3 = aaps1ModelList.get(j).getPertanyaan3();
            String Keterangan = aaps1ModelList.get(j).getKeterangan();
            String FotoAlatBukti = aaps1ModelList.get(j).getAlatBukti();

            // Boxes are only set checked here, never cleared, so a "0" leaves the box as laid out.
            if (Pertanyaan1.equals("1")) {
                mcb_s1.setChecked(true);
            }
            if (Pertanyaan2.equals("1")) {
                mcb_s2.setChecked(true);
            }
            if (Pertanyaan3.equals("1")) {
                mcb_s3.setChecked(true);
            }
            // An empty stored note leaves the field unchanged.
            if (!Keterangan.equals("")) {
                metKet.setText(Keterangan);
            }

            try {
                // The stored photo field is a JSON array of file names; if parsing fails the catch
                // swallows it and the lists stay as last cleared.
                JSONArray jsonArrayAlatBukti = new JSONArray(FotoAlatBukti);
                // Both lists are cleared per record, so with several records only the last one's
                // photos remain.
                mItemList.clear();
                mPathitems.clear();
                for (int i = 0; i < jsonArrayAlatBukti.length(); i++) {
                    // Rebuilds the full path from the app data folder and the two GlobalVariable
                    // folder names, the same folder bipmap writes into, and leaves
                    // CaptureAlatBukti.fileaaps1 on the last file.
                    CaptureAlatBukti.fileaaps1 = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/" + jsonArrayAlatBukti.getString(i));
                    ItemImage addPictureItem = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    mPathitems.add(addPictureItem);
                    // Keeps the counter ahead of restored photos so new files don't reuse their
                    // numbers.
                    countfoto++;
                }
            }catch (Exception e) {

            }


            // Grid rebuild runs on the UI thread; it also dismisses pDialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // currentOffset grows by the full list size: restoring 3 photos from 0 gives
                    // 3, so the next camera photo gets position 4.
                    currentOffset = currentOffset + mPathitems.size();
                    ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                    mItemList.add(item);
                    InitializeValuesPic();
                }
            });

        }
    }


    /**
     * Error dialog with a title, message and an OK button; used by InputValidation.
     */
    public void dialog(String title, String msgdialog) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(msgdialog)
                .setConfirmText("OK")
                .show();
    }


    /**
     * Reads the form into s1, s2, s3 and Ket, validates, then either confirms and sends online or
     * falls back to SubmitOffline when there is no connection.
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

        // Ket may be empty; no check requires a note.
        Ket = metKet.getText().toString();

        // Nothing happens beyond the error dialog when validation fails.
        if (InputValidation()) {
            // Chooses the path once at tap time; a connection lost later is seen only in
            // SendFile's failure callback.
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
                                // Closes the confirmation before the blocking progress dialog,
                                // which can't be cancelled by the user.
                                sDialog.dismiss();
                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                                pDialog.show();
                                // A fresh tracker per send; its coordinates are copied into the
                                // string fields that SendFile reads.
                                gps = new GPSTracker(getActivity());

                                if (gps.canGetLocation()) {
                                    double lat = gps.getLatitude();
                                    double lon = gps.getLongitude();
                                    latitude = Double.toString(lat);
                                    longitude = Double.toString(lon);

                                }

                                // SendFile shows pDialog again in onPreExecute; the request itself
                                // runs asynchronously.
                                new SendFile().execute();

                            }
                        })
                        .show();

            } else {
                // SubmitOffline reads the form again and asks its own confirmation.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), 0).show();
                SubmitOffline();
            }

        }
    }

    /**
     * Only the photo count is checked: 0 to 4 photos pass, 5 or more show an error and stop the
     * send.
     */
    private boolean InputValidation() {
        boolean isValid = true;

        if (mPathitems.size() > 4) {
            isValid = false;
            dialog("Pesan Kesalahan", "Foto Alat Bukti maksimal 4 foto");
        }

        return isValid;
    }


    /**
     * Saves the form as one local record with last value "1", but only when getAaps1All returns
     * nothing; either way the submit button ends greyed out and disabled.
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

                            gps = new GPSTracker(getActivity());

                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);

                            }

                            // Time of saving, stored with the record.
                            final String InputWaktu = Utils.getCurrentTimeUsingDate();

                            // An existing stored row blocks a second save, so the form can be
                            // stored offline only once.
                            List<Aaps1> sQfinalList = sqldb.getAaps1All();
                            if (sQfinalList.size() == 0) {

                                // Fills imageJsonOff with the names of photos still on disk before
                                // they are written into the record.
                                ImageOff();

                                // delAaps1 runs before addAaps1, so the new row is written after
                                // whatever delAaps1 removes.
                                sqldb.delAaps1();
                                // The two empty strings and the final "1" are written as they
                                // stand; SendFile writes "0" in that last place.
                                sqldb.addAaps1(new Aaps1(0,

                                        s1,

                                        s2,

                                        s3,

                                        Ket,
                                        imageJsonOff.toString(),
                                        MainActivity.user_id,
                                        InputWaktu,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"));

                                // All of this runs in the confirm callback on the UI thread, so
                                // runOnUiThread runs the block at once.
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
                                        // The button is disabled after a save so the form can't be
                                        // sent again from this view.
                                        mllbtnSubmit.setEnabled(false);

                                    }
                                });
                            } else {
                                // Same disabling as a save, plus an error that the data was
                                // already stored.
                                pDialog.dismiss();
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
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        // The button is left disabled here too, so this view can't
                                        // resubmit either.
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
     * AsyncTask whose background step builds the multipart form and enqueues it on OkHttp; the
     * reply is handled in OkHttp's callback, not in onPostExecute.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancellable progress dialog held until a reply, a failure or the last photo
            // upload dismisses it.
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Timeouts in seconds come from string resources; Integer.valueOf throws
            // NumberFormatException if one isn't a number.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            // Send time as a string, posted as InputWaktu.
            final String timeStamp = Utils.getCurrentTimeUsingDate();

            // Form field names are sent exactly as written; the location and user values are read
            // from MainActivity static fields at this moment.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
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
                    .addFormDataPart("InputWaktu", timeStamp);

            // Must come before AlatBukti is added, since it rebuilds imageJsonI from the current
            // mPathitems.
            setImage();

            // Sends the Storage paths the photos will be uploaded to, not the files; the files
            // follow only after a "200" reply.
            builder.addFormDataPart("AlatBukti", imageJsonI.toString());

            MultipartBody requestBody = builder.build();
            // Posted to the API base from MainActivity.gb plus "aaps1", with the key in the Auth
            // header.
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps1")
                    .post(requestBody)
                    .build();

            // Shows the server connection error on the main thread
            final Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (getActivity() == null)
                        return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), 0).show();

                }
            };

            // enqueue returns at once, so doInBackground finishes before any reply arrives.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure: the progress dialog is closed and the handler shows the
                    // server-connection Snackbar on the main thread.
                    pDialog.dismiss();
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is read into a string before parsing.
                    String responseString = response.body().string();
                    try {
                        final JSONObject jsonResult = new JSONObject(responseString);
                        // A reply without "status" or "message" throws and lands in the catch
                        // below.
                        err_no = jsonResult.getString("status").toString();
                        err_msg = jsonResult.getString("message").toString();

                        // Status is compared as a string, so only "200" counts as success.
                        if (err_no.equals("200")) {
                            // With no photos, uploadImage starts no upload and its success branch
                            // never runs, so success is shown here instead.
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
                            // Starts one Storage upload per existing photo and fills imageJsonOff
                            // with their names; with photos, success is shown when the last upload
                            // ends.
                            uploadImage();

                            // A second time taken after the reply, so the stored time can differ
                            // from the InputWaktu sent.
                            String InputWaktu = Utils.getCurrentTimeUsingDate();

                            sqldb.delAaps1();
                            // Saved with last value "0" where SubmitOffline uses "1"; imageJsonOff
                            // was just filled by uploadImage.
                            sqldb.addAaps1(new Aaps1(0,

                                    s1,

                                    s2,

                                    s3,

                                    Ket,
                                    imageJsonOff.toString(),
                                    MainActivity.user_id,
                                    InputWaktu,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "0"));

                        } else {
                            // A non-"200" status shows the server's message.
                            pDialog.dismiss();
                            // This runs on OkHttp's callback thread, so the Snackbar is posted to the
                            // main thread, and only while the screen is still attached.
                            final Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Snackbar.make(activity.findViewById(android.R.id.content), err_msg, 0).show();
                                    }
                                });
                            }
                        }

                    } catch (Exception ex) {
                        // Parse errors and exceptions from the success branch both end here with a
                        // conversion message Snackbar.
                        ex.printStackTrace();
                        pDialog.dismiss();
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.text_jcul_convert), 0).show();
                                }
                            });
                        }
                    }

                }
            });

            // Always true, since the outcome is only known in the callback.
            return true;
        }

        /**
         * Nothing to do here; dialogs and Snackbars come from the OkHttp and upload callbacks.
         */
        @Override
        protected void onPostExecute(Boolean issucc) {


        }

    }

    /**
     * Rebuilds the grid from the first ItemImageAdd; mItemList must hold one before this is
     * called, or get(0) throws.
     */
    public void InitializeValues() {
        mTotal_Size = mPathitems.size();

        // mTotal_Size is taken from mPathitems just before, so the adapter gets the current count.
        AdapterImage adapterImage = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        // A new adapter each call replaces the old one instead of updating it.
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapterImage));
        recyclerView.invalidate();
        // Three columns; the column span of each ItemImage decides how many cells it takes.
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        // The spacing decoration is added only once, so repeated rebuilds don't stack gaps.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapterImage.notifyDataSetChanged();
    }


    /**
     * Same rebuild as InitializeValues, used after restoring photos; it reads the spacing through
     * the fragment's own getResources().
     */
    public void InitializeValuesPic() {
        mTotal_Size = mPathitems.size();

        AdapterImage adapterImage = new AdapterImage(getActivity(), mItemList.get(0).getImages(), mMaxDisplay_Size, mTotal_Size);
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapterImage));
        recyclerView.invalidate();
        recyclerView.setRequestedColumnCount(3);
        recyclerView.setDebugging(true);
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        adapterImage.notifyDataSetChanged();
    }

    /**
     * Adds the result of the camera or gallery screen to mPathitems and rebuilds the grid; results
     * with other request codes or not RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // mItemList is cleared so the rebuild below adds one wrapper again; mPathitems
                    // itself is kept, so photos accumulate.
                    mItemList.clear();
                    Pathitems.clear();

                    ItemImage addItem = new ItemImage(1, CaptureAlatBukti.fileaaps1.getPath(), CaptureAlatBukti.fileaaps1.getName());
                    addItem.setColumnSpan(1);
                    addItem.setRowSpan(1);
                    // Position uses currentOffset before it grows below.
                    addItem.setPosition(currentOffset + 1);
                    // The file path comes from the static CaptureAlatBukti.fileaaps1, which the
                    // camera screen is expected to have set.
                    mPathitems.add(addItem);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // currentOffset grows by the whole list size, e.g. from 0 to 1 after
                            // the first photo, then to 3 after the second.
                            currentOffset = currentOffset + mPathitems.size();
                            ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(item);
                            InitializeValues();
                        }
                    });
                    // Counted after the grid update is queued; onActivityResult already runs on
                    // the UI thread, so the block above has run by then.
                    countfoto++;
                }
                break;

            case REQUEST_GALLERY:
                // Each picked image is decoded, scaled and written by bipmap, then added to
                // mPathitems.
                if (resultCode == Activity.RESULT_OK) {
                    // A single pick that comes back only through getData() is wrapped as ClipData
                    // first, so it is read the same way.
                    if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                    // Without ClipData or data nothing is added, but the grid is still rebuilt
                    // below.
                    if (data != null && data.getClipData() != null) {
                        mItemList.clear();
                        Pathitems.clear();

                        // Example: picking 3 images with countfoto at 1 writes AlatBukti2,
                        // AlatBukti3 and AlatBukti4 files and adds items with positions 1 to 3.
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            try {
                                Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String getimagepath = bipmap(bitmap);
                                // bipmap returns "" when the write fails; throwing sends that
                                // image to the catch so it is skipped.
                                if (getimagepath.isEmpty()) throw new IOException();
                                final File fotoku = new File(getimagepath);
                                ItemImage addItem = new ItemImage(i + 1, getimagepath, fotoku.getName());
                                mPathitems.add(addItem);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Counted even for a skipped image, so the next file number still
                            // moves on.
                            countfoto++;
                        }
                    }
                    // Rebuilds with whatever was added; InitializeValues needs the wrapper added
                    // here first.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ItemImageAdd item = new ItemImageAdd(0, mPathitems, mPathitems.size(), mPathitems.size());
                            mItemList.add(item);
                            InitializeValues();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Scales the bitmap, saves it as JPEG at quality 90 in the app's evidence folder, points
     * CaptureAlatBukti.fileaaps1 at it and returns its absolute path, or "" if writing fails.
     */
    public String bipmap(Bitmap bitmap) {
        // Stays "" unless the file is fully written, which the gallery loop checks for.
        String AbsolutePath = "";
        int widtbitmap = bitmap.getWidth();
        int hightbitmap = bitmap.getHeight();
        // Images over 1936 px on either side are shrunk, keeping the aspect ratio. Landscape
        // 4000x3000: width = min(1936, 0.75*4000 = 3000) = 1936, height = 1936 * 0.75 = 1452.
        // Portrait 3000x4000: height = min(1936, 0.55*4000 = 2200) = 1936, width = 1936 * 0.75 =
        // 1452. A 1200x900 image is kept as is.
        bitmap = getScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), (double) widtbitmap * 1.0D / (double) hightbitmap, (double) hightbitmap * 1.0D / (double) widtbitmap, 1936, 1936);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed into memory first and written to the file in one go.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Folder under the app data directory named by the two GlobalVariable folder values;
        // created if missing.
        String dir1 = getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti();
        File folder1 = new File(dir1);
        if (!folder1.exists()) {
            folder1.mkdirs();
        }
        try {
            // Name uses countfoto + 1 and the stamp, so a name already on disk is overwritten.
            File file = new File(getActivity().getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir() + "/" + MainActivity.gb.getDirAlatBukti() + "/",
                    "AlatBukti" + (countfoto + 1)+ "_" + timeMillis + ".jpg");
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(out.toByteArray());
                // Tells the media scanner about the new JPEG.
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            // Leaves the static field on the newest file, the same field the camera path and
            // aaps1offline set.
            CaptureAlatBukti.fileaaps1 = new File(file.getPath());
            AbsolutePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return AbsolutePath;
    }

    /**
     * The caller passes 1936 for both limits. widthRatio is width/height and heightRatio is
     * height/width.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bi_width, int bi_height, double widthRatio, double heightRatio, int maxHeight, int maxWidth) {
        Bitmap retBitmap = null;
        // Only images larger than the limit on some side are scaled; others are returned
        // unchanged.
        if (bi_width > maxWidth || bi_height > maxHeight) {
            // Width above height scales from the width; square and portrait images scale from the
            // height, e.g. 2000x2000 becomes min(1936, 1100) = 1100 on both sides.
            if (bi_width > bi_height) {
                retBitmap = scaleDeminsFromWidth(bitmap, maxWidth, bi_width, heightRatio);
            } else {
                retBitmap = scaleDeminsFromHeight(bitmap, maxHeight, bi_height, widthRatio);
            }
        } else {
            retBitmap = bitmap;
        }
        return retBitmap;
    }

    /**
     * Height becomes the smaller of the limit and 55% of the old height, and width follows the
     * ratio: 1000x3000 gives min(1936, 1650) = 1650 high and 1650 * 1000/3000 = 550 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bi_height, double widthRatio) {
        double t = (double) bi_height;
        int newHeight = (int) Math.min(maxHeight, 0.55 * t);
        int newWidth = (int) ((double) newHeight * widthRatio);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Width becomes the smaller of the limit and 75% of the old width, and height follows the
     * ratio: 2500x1000 gives min(1936, 1875) = 1875 wide and 750 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bi_width, double heightRatio) {
        double t = (double) bi_width;
        // The new width is capped at 75% of the source width. Example: 3000x2000
        // gives min(1936, 2250) = 1936 wide and 1936 * (2000/3000) = 1290 high.
        int newWidth = (int) Math.min(maxWidth, 0.75 * t);
        return Bitmap.createScaledBitmap(bitmap, newWidth, (int) ((double) newWidth * heightRatio), true);
    }

    /**
     * Rebuilds imageJsonOff from the names of photos whose files still exist; photos whose file is
     * gone are left out of the stored record.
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
     * Uploads each existing photo to Firebase Storage, counts successes in jmlfotoupload and shows
     * success once that count reaches the number of names in imageJsonOff.
     */
    private void uploadImage() {

        // Both are reset so counts and names from an earlier send don't carry over.
        jmlfotoupload = 0;
        imageJsonOff = new JSONArray();

        for (int i = 0; i < mPathitems.size(); i++) {
            final File file = new File(mPathitems.get(i).getImagePath());
            if (file.exists()) {
                Uri filePath = Uri.fromFile(file);
                // A name is added only for files that exist, so the expected success count ignores
                // missing files.
                imageJsonOff.put(mPathitems.get(i).getImageName());

                // Same path pattern and index as setImage, so photo i + 1 lands where the server
                // was told to look.
                StorageReference ref = storageReference.child(MainActivity.AlatBukti + "A1/" + MainActivity.PathLevel + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg");
                ref.putFile(filePath)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {
                                // Posts the count update to the thread running the listener, so
                                // increments and the check happen there one at a time.
                                final Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    public void run() {
                                        // Example: with 3 names, the third success makes the count
                                        // 3 and shows the success dialog.
                                        jmlfotoupload++;
                                        // Until the last upload succeeds the progress dialog stays
                                        // open.
                                        if (imageJsonOff.length() == jmlfotoupload){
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
                                        // Each single success also shows an "Uploaded" Snackbar.
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", 0).show();
                                    }
                                });
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                final Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    public void run() {
                                        // Any failed upload closes the progress dialog and shows
                                        // "Failed"; the success count then never reaches the
                                        // total.
                                        pDialog.dismiss();
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", 0).show();
                                    }
                                });
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // Progress percentage from the snapshot's transferred and total
                                // bytes.
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                            }
                        });
            }
        }
    }

    /**
     * Rebuilds imageJsonI with one Storage path per photo in mPathitems, numbered from 1, whether
     * or not its file exists.
     */
    private void setImage() {
        imageJsonI = new JSONArray();
        for (int i = 0; i < mPathitems.size(); i++) {
            // Example: two photos give paths ending AlatBukti1_<timeMillis>.jpg and
            // AlatBukti2_<timeMillis>.jpg under the MainActivity.AlatBukti + "A1/" + PathLevel
            // folder.
            imageJsonI.put(MainActivity.AlatBukti + "A1/" + MainActivity.PathLevel + "/AlatBukti" + (i + 1)  + "_" + timeMillis + ".jpg");

        }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items the host added so only this fragment's list menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        // Tints the list icon red.
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The list action opens the history screen with the slide animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_list) {
            startActivity(new Intent(getActivity(), HistoryAaps1Activity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        // Returns true for every item, so the selection is treated as handled here even for items
        // other than the list action.
        return true;
    }


}
