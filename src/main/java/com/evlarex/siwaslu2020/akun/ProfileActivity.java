/*
 * Shows the user's profile and lets them replace the profile photo. onCreate reads the access
 * level and login type from shared preferences, hides rows by level, fills the views from the
 * local SQLite user rows and picks where the photo is loaded from. A new photo comes either from
 * CaptureFoto or from a gallery pick that bipmap shrinks and writes to disk. onActivityResult then
 * calls deleteImage to request removal of the old Firebase Storage object and uploadImage to store
 * the new one. After a successful upload, the local path goes into MainActivity.Photo, updatePhoto
 * sends the storage path to the server, and the local database row is updated. The static
 * timeMillis and CaptureFoto.filefoto carry the file name and the file between these steps.
 */
package com.evlarex.siwaslu2020.akun;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.home.CaptureFoto;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.RoundedTransformation;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    protected static final String TAG = ProfileActivity.class.getSimpleName();

    ImageView mivprofilefoto,mivLogout;
    TextView muser_profile_name,muser_profile_email,mtvUsername,mtvId,mtvEktp,mtvJenisKelamin,mtvHP,mtvNomorTPS,mtvProvinsi,mtvKabupaten,mtvKecamatan,mtvKelurahan;

    LinearLayout mllprovnsi, mllkabupaten, mllkecamatan, mllkelurahan, mlltps;
    View mvwUsername, mllUsername;
    /**
     * Set afresh in every onCreate and never changed afterwards. It names both the local file and
     * the storage object "FotoUser_<timeMillis>.jpg", so every photo saved during one visit to
     * this screen reuses the same name.
     */
    public static String timeMillis;
    SweetAlertDialog pDialog;
    /**
     * Written from the OkHttp callback in updatePhoto with the "status" and "message" fields of
     * the server reply.
     */
    String err_msg,err_no;
    SharedPreferences pref;
    private ConnectionDetector cd;
    /**
     * Request codes that onActivityResult uses to tell a CaptureFoto result from a gallery result.
     */
    private static final int CAMERA = 1;
    private static final int GALLERY = 2;
    StorageReference storageReference;
    SQLiteHelper sqldb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_account);

        // Mode 0 is MODE_PRIVATE. The same preference file also holds "IdLevel", "tipelogin" and
        // the encrypted login flag used below.
        pref = getSharedPreferences(getString(R.string.preference_file_key), 0);
        timeMillis = Long.toString(System.currentTimeMillis());
        cd = new ConnectionDetector(this);
        storageReference = FirebaseStorage.getInstance().getReference();

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        sqldb = new SQLiteHelper(this);

        mivprofilefoto =  findViewById(R.id.user_profile_photo);
        muser_profile_name =  findViewById(R.id.user_profile_name);
        muser_profile_email =  findViewById(R.id.user_profile_email);
        mtvId =  findViewById(R.id.tvId);
        mtvUsername =  findViewById(R.id.tvUsername);
        mtvEktp =  findViewById(R.id.tvEktp);
        mtvJenisKelamin =  findViewById(R.id.tvJenisKelamin);
        mtvHP =  findViewById(R.id.tvHP);
        mtvNomorTPS =  findViewById(R.id.tvNomorTPS);
        mtvProvinsi =  findViewById(R.id.tvProvinsi);
        mtvKabupaten =  findViewById(R.id.tvKabupaten);
        mtvKecamatan =  findViewById(R.id.tvKecamatan);
        mtvKelurahan =  findViewById(R.id.tvKelurahan);

        mivLogout =  findViewById(R.id.ivLogout);

        mllprovnsi =  findViewById(R.id.llprovnsi);
        mllkabupaten =  findViewById(R.id.llkabupaten);
        mllkecamatan =  findViewById(R.id.llkecamatan);
        mllkelurahan =  findViewById(R.id.llkelurahan);
        mlltps =  findViewById(R.id.lltps);
        mvwUsername =  findViewById(R.id.vwUsername);
        mllUsername =  (LinearLayout) findViewById(R.id.llUsername);

        String Iplevel= pref.getString("IdLevel", "");
        // The level is stored encrypted and only replaces MainActivity.level_id when a value is
        // present. With no stored value, whatever level_id already holds is used below.
        if (!Iplevel.equals("")){MainActivity.level_id = Utils.decryption(Iplevel);}

        // Each level value hides a different set of rows. For example, "3" hides the kelurahan and
        // TPS rows, and "5" hides everything from kabupaten down. Any value other than "2" to "5"
        // keeps the location rows and hides only the username.
        if(MainActivity.level_id.equals("2")) {
            mlltps.setVisibility(View.GONE);
            mtvUsername.setVisibility(View.GONE);
            mvwUsername.setVisibility(View.GONE);
            mllUsername.setVisibility(View.GONE);
        }else if(MainActivity.level_id.equals("3")) {
            mllkelurahan.setVisibility(View.GONE);
            mlltps.setVisibility(View.GONE);
        }else if(MainActivity.level_id.equals("4")) {
            mllkecamatan.setVisibility(View.GONE);
            mllkelurahan.setVisibility(View.GONE);
            mlltps.setVisibility(View.GONE);
        }else if(MainActivity.level_id.equals("5")) {
            mllkabupaten.setVisibility(View.GONE);
            mllkecamatan.setVisibility(View.GONE);
            mllkelurahan.setVisibility(View.GONE);
            mlltps.setVisibility(View.GONE);
        }else{
            mtvUsername.setVisibility(View.GONE);
            mvwUsername.setVisibility(View.GONE);
            mllUsername.setVisibility(View.GONE);
        }

        mivprofilefoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        // Every returned row writes over the same views, so with several rows the last one wins.
        // With none, the views keep their layout text and the photo is left unloaded.
        List<Pengguna> data = sqldb.PengunaById(MainActivity.user_id);

        for (int i = 0; i < data.size(); i++) {

            // Trimming before splitting on runs of whitespace keeps a leading space from producing
            // an empty first word. "Budi  Santoso Putra" gives "BS", a single word "Budi" gives
            // "B", and an empty name gives an empty icon.
            String[] words = data.get(i).getNamaLengkap().trim().split("\\s+");
            String fristWord ="";
            String lastWord ="";

            // Initials: first letter of the first and (if present) second word
            if(words.length >1){lastWord = words[1].substring(0,1); }
            if(!words[0].isEmpty()){fristWord =  words[0].substring(0,1);}

            String icon = fristWord+lastWord;

            // The initials are drawn at the pixel size of the _30sdp dimension, in grey on a round
            // background. This drawable is the placeholder for every photo load below.
            int width = getResources().getDimensionPixelSize(R.dimen._30sdp);
            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .useFont(Typeface.SANS_SERIF)
                    .fontSize(width)
                    .bold()
                    .endConfig()
                    .buildRound(icon, Color.rgb(150, 154, 166));

            // The photo source depends on the stored login type. For "Google", an empty
            // MainActivity.Photo gets the literal "nofoto" with the initials placeholder.
            // Otherwise the value is a local file when it contains the string from
            // MainActivity.gb.getDir(), and a URL when it does not.
            if(pref.getString("tipelogin","").equals("Google"))
            {

                if (MainActivity.Photo.isEmpty()) {
                    Picasso.with(this).load("nofoto").
                            placeholder(drawable).
                            transform(new RoundedTransformation(150, 0)).
                            resize(180, 180).
                            into(mivprofilefoto);
                } else {
                    if (MainActivity.Photo.indexOf(MainActivity.gb.getDir()) != -1) {
                        File imgFile = new File(MainActivity.Photo);
                        Picasso.with(this).load(imgFile).
                                placeholder(drawable).
                                transform(new RoundedTransformation(150, 0)).
                                resize(180, 180).
                                into(mivprofilefoto);
                    } else {
                        Picasso.with(this).load(MainActivity.Photo).
                                placeholder(drawable).
                                transform(new RoundedTransformation(150, 0)).
                                resize(180, 180).
                                into(mivprofilefoto);
                    }
                }
            }
            else if(pref.getString("tipelogin","").equals("Facebook"))
            {
                // For the "Facebook" type, MainActivity.Photo is taken as a URL that already has a
                // query string, and an access_token parameter from a string resource is appended.
                Picasso.with(this).load(MainActivity.Photo+ "&access_token="+getString(R.string.access_token)).
                        placeholder(drawable).
                        transform(new RoundedTransformation(150, 0)).
                        resize(180, 180).
                        into(mivprofilefoto);
            }

            else
            {
                // Any other login type: a path containing the getDir() string is a local file, as
                // written after an upload. Anything else is a storage path turned into a download
                // URL. For example, "img/user/12/FotoUser_1.jpg" becomes getUrlPhoto() +
                // "img%2Fuser%2F12%2FFotoUser_1.jpg?alt=media".
                if(MainActivity.Photo.indexOf(MainActivity.gb.getDir()) != -1)
                {
                    File imgFile = new  File(MainActivity.Photo);
                    Picasso.with(this).load(imgFile).
                            placeholder(drawable).
                            transform(new RoundedTransformation(150, 0)).
                            resize(180, 180).
                            into(mivprofilefoto);
                }
                else
                {
                    Picasso.with(this).load(MainActivity.gb.getUrlPhoto()+MainActivity.Photo.replaceAll("/","%2F")+"?alt=media").
                            placeholder(drawable).
                            transform(new RoundedTransformation(150, 0)).
                            resize(180, 180).
                            into(mivprofilefoto);
                }
            }

            // The literal text "null" is skipped so the layout default shows instead of the word.
            if(!data.get(i).getEmail().equals("null"))muser_profile_email.setText(data.get(i).getEmail());
            if(!data.get(i).getNIK().equals("null"))mtvEktp.setText(data.get(i).getNIK());

            muser_profile_name.setText(data.get(i).getNamaLengkap());
            mtvId.setText(Integer.toString(data.get(i).getId()));
            mtvUsername.setText(data.get(i).getLogin());
            mtvHP.setText(data.get(i).getTelepon());
            String L_P="";
            // Only "L" maps to "Laki-Laki"; every other value is shown as "Perempuan".
            if(data.get(i).getLP().equals("L")) {
                L_P="Laki-Laki";
            }else{
                L_P="Perempuan";
            }
            mtvJenisKelamin.setText(L_P);

            mtvNomorTPS.setText(data.get(i).getTps());

            mtvProvinsi.setText(data.get(i).getProvinsiNama());
            mtvKabupaten.setText(data.get(i).getKabKotaNama());
            mtvKecamatan.setText(data.get(i).getKecamatanNama());
            mtvKelurahan.setText(data.get(i).getKelurahanNama());
        }

        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor = pref.edit();
                // commit() writes the logged-out flag synchronously, before the login screen
                // starts. The key is encrypted the same way as wherever the flag is read.
                editor.putBoolean(Utils.encryption("isLogin"), false);
                editor.commit();

                Intent i = new Intent(ProfileActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login
                // screen cannot return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
    }

    //POP UP OPSI FOTO
    private void showPictureDialog() {
        // The title feature must be requested before the dialog is shown. The three option rows
        // are looked up only after show(), because the dialog's content view is installed then.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        alertDialog.setView(view);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Makes the dialog appear at the bottom over a transparent background, with the
        // DialogAnimation style.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.show();
        LinearLayout llFoto=(LinearLayout) alertDialog.findViewById(R.id.llFoto);
        LinearLayout llMedia=(LinearLayout) alertDialog.findViewById(R.id.llMedia);
        LinearLayout llBatal=(LinearLayout) alertDialog.findViewById(R.id.llBatal);
        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                alertDialog.dismiss();
            }
        });
        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                alertDialog.dismiss();
            }
        });
        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    //FOTO GALLERY
    public void choosePhotoFromGallary() {

        // The pick intent is restricted to the photos app package from GlobalVariable and allows
        // several images. If that app cannot take it, the exception is only logged and nothing is
        // picked.
        if (GlobalVariable.isGooglePhotosInstalled(this)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setPackage(GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            try {
                startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), GALLERY);
            } catch (ActivityNotFoundException e) {
                Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
                e.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Kamu tidak memiliki Google Photos! silakan install dulu", Snackbar.LENGTH_LONG)
                    .setAction("INSTALL", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The INSTALL action opens the store listing for that same package
                            // name.
                            Uri uri = Uri.parse("market://details?id=" + GlobalVariable.GOOGLE_PHOTOS_PACKAGE_NAME);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            // 5000 ms replaces the LENGTH_LONG given to make().
            snackbar.setDuration(5000);
            snackbar.show();
            Log.d("googlephoto", "You don't have Google Photos installed! Download it from the play store today.");
        }
    }

    //FOTO KAMERA
    private void takePhotoFromCamera() {

        Intent intent = new Intent(ProfileActivity.this, CaptureFoto.class);
        // CaptureFoto receives the same timeMillis, so its photo follows the name used for the
        // upload.
        intent.putExtra("timeMillis", timeMillis);
        startActivityForResult(intent,CAMERA);
        // Called right after starting CaptureFoto so that transition slides in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    //ONSAVE KAMERA
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA:

                if (resultCode == RESULT_OK) {

                    // Shows the captured file at once, before the old photo is removed and the new
                    // one uploaded. The order matters because deleteImage reads the old
                    // MainActivity.Photo, which uploadImage replaces only after a successful
                    // upload.
                    Picasso.with(this).load(CaptureFoto.filefoto).
                            transform(new RoundedTransformation(150, 0)).
                            resize(180, 180).
                            into(mivprofilefoto);

                    deleteImage();
                    uploadImage();
                }
                break;
            case GALLERY:
                // A single pick that comes back only through getData() is wrapped as ClipData
                // first, so it is read the same way.
                if (data != null && data.getClipData() == null && data.getData() != null) data.setClipData(ClipData.newRawUri(null, data.getData()));
                // A cancelled pick, or one with no data, falls through and changes nothing.
                if (resultCode == RESULT_OK && data != null && data.getClipData() != null) {
                    ClipData mClipData = data.getClipData();

                        // Every item goes through bipmap into the same FotoUser_<timeMillis>.jpg
                        // and is uploaded under the same name, so with several picks each one
                        // replaces the previous file and upload.
                        for (int x = 0; x < mClipData.getItemCount(); x++) {
                            ClipData.Item item = mClipData.getItemAt(x);
                            Uri uri = item.getUri();
                        // The try is inside the loop, so an item whose bitmap cannot be read is
                        // skipped while the others are still processed.
                        try {
                                Bitmap bitImg = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                String path = bipmap(bitImg);
                                CaptureFoto.filefoto = new File(path);
                                Picasso.with(this)
                                        .load(CaptureFoto.filefoto)
                                        .transform(new RoundedTransformation(150, 0))
                                        .resize(180, 180)
                                        .into(mivprofilefoto);
                                // The old storage object is only requested for deletion when the
                                // shrunk file was written.
                                if (CaptureFoto.filefoto.exists()) deleteImage();
                                uploadImage();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
        }
    }

    private void deleteImage() {

        // The object to remove is named after the last part of MainActivity.Photo, under
        // img/user/<idprovinsi>/. For a Photo ending in "FotoUser_111.jpg" and timeMillis "222",
        // it deletes img/user/<idprovinsi>/FotoUser_111.jpg.
        File file = new File(MainActivity.Photo);
        // The upload that follows writes this same name, so there is nothing to remove.
        if (file.getName().equals("FotoUser_"+timeMillis+".jpg")) return;
        StorageReference desertRef = storageReference.child("img/user/" + MainActivity.idprovinsi + "/"+file.getName());
        // Success and failure are both ignored; a missing object does not stop the upload that
        // follows.
        desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }

    private void updatePhoto() {

        // "Photo" carries the same storage path that uploadImage writes to, and the user id is
        // sent both as the record ID and as the updater.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ID", MainActivity.user_id)
                .addFormDataPart("Photo", "img/user/" + MainActivity.idprovinsi + "/" + CaptureFoto.filefoto.getName())
                .addFormDataPart("UpdateOleh", MainActivity.user_id)
                .build();

        // The three timeouts are read from string resources as whole seconds. Integer.valueOf
        // throws if a resource is not numeric.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();

        // The Auth header carries the key from MainActivity.gb.getAPIKey(). The endpoint is
        // "pengguna/edit" appended to the base URL from getUrlAPI.
        Request request = new Request.Builder()
                .header("Auth", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "pengguna/edit")
                .post(formBody)
                .build();

        // enqueue runs the call off the main thread, and both callbacks run on an OkHttp worker
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read as a string once. Parse errors, including a missing "status" or
                // "message" key, are caught by the Throwable handler below and dropped.
                String jsondata = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsondata);
                    err_no = Jobject.getString("status").toString();
                    err_msg = Jobject.getString("message").toString();

                    if (err_no.equals("200")) {

                    }

                } catch (Throwable tx) {
                }
            }
        });
    }

    private void uploadImage() {

        // A file that is missing, for example after bipmap failed, means no upload and no change
        // to the stored photo.
        if (CaptureFoto.filefoto.exists()) {

            Uri file = Uri.fromFile(CaptureFoto.filefoto);

            // The object name is fixed by timeMillis, not by the local file name. A re-upload
            // during the same visit therefore overwrites the same object, and deleteImage skips
            // it.
            StorageReference riversRef = storageReference.child("img/user/" + MainActivity.idprovinsi + "/"+ "FotoUser_"+timeMillis+".jpg");
            riversRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Firebase task listeners added without an executor run on the main
                            // thread, so this Handler posts to the main looper, where the Snackbar
                            // and the database update run.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Foto Uploaded", Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                    // The new path contains the getDir() string, so the next
                                    // onCreate loads the photo from this local file instead of
                                    // building a storage URL.
                                    MainActivity.Photo = getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+CaptureFoto.filefoto.getName();
                                    updatePhoto();
                                    // Only the Photo argument carries data; every other field is
                                    // empty or zero.
                                    sqldb.updatePenggguna(new Pengguna(0, "", "", "", "", "", "", "", "", "",  "",  "",  "", MainActivity.Photo, "", "",  "", "",  "",  "",  "",  "",  "", "", "",  "",  "",  ""));
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Foto Failed", Snackbar.LENGTH_LONG);
                                    snackbar.show();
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

    /**
     * Shrinks the bitmap with getScaledBitmap to at most 512 per side, compresses it to JPEG at
     * quality 90 and writes it as FotoUser_<timeMillis>.jpg. The file goes into a folder named by
     * getDir() under the parent of the app's files directory, and it is also stored in
     * CaptureFoto.filefoto. It returns the absolute path, or "" when writing fails.
     */
    public String bipmap(Bitmap bitmap) {

        int bitmap_width = bitmap.getWidth();
        int bitmap_height = bitmap.getHeight();
        int bitmap_size_max = 512;
        // The aspect ratios feed the scale helpers. For 4000x3000, ratio_width is 1.333 and
        // ratio_height is 0.75.
        double ratio_width = (1.0 * bitmap_width / bitmap_height);
        double ratio_height = (1.0 * bitmap_height / bitmap_width);
        Bitmap _bitmap = getScaledBitmap(bitmap, bitmap_width, bitmap_height, ratio_width, ratio_height, bitmap_size_max, bitmap_size_max);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        _bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(getFilesDir().getParentFile().getPath() + "/" + MainActivity.gb.getDir());


        // mkdirs creates any missing parent folders as well; its result is not checked.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, "FotoUser_"+timeMillis+".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Asks the media scanner to index the new JPEG so other apps can see it.
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            CaptureFoto.filefoto = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Nothing is scaled unless a side exceeds its limit; 500x500 is returned as it is. A strictly
     * wider image takes the width path. Taller and square images take the height path, so
     * 1000x1000 becomes min(512, 550) = 512 by 512.
     */
    private static Bitmap getScaledBitmap(Bitmap original_bitmap, int bitmap_width, int bitmap_height, double ratio_width, double ratio_height, int bitmap_size_max_height, int bitmap_size_max_width) {

        Bitmap _bitmap = original_bitmap;

        // Check bounds
        if (bitmap_width > bitmap_size_max_width || bitmap_height > bitmap_size_max_height) {

            // Determine the constrained dimension, which determines both dimensions
            if (bitmap_width > bitmap_height) {

                // Width dominates, so calculate height based on max width
                _bitmap = scaleDeminsFromWidth(original_bitmap, bitmap_size_max_width, bitmap_width, ratio_height);

            } else {

                // Height dominates, so calculate width based on max height
                _bitmap = scaleDeminsFromHeight(original_bitmap, bitmap_size_max_height, bitmap_height, ratio_width);

            }

        }

        // Return the original bitmap if it fits the specified constraints
        return _bitmap;

    }

    private static Bitmap scaleDeminsFromHeight(Bitmap original_bitmap, int bitmap_size_max_height, int bitmap_height, double ratio_width) {

        // Height is capped by the limit and by 0.55 × the original height, then width follows the
        // aspect ratio. 3000x4000 gives min(512, 2200) = 512 high by 512 × 0.75 = 384 wide.
        // 400x600 gives min(512, 330) = 330 by 220.
        int _bitmap_height = (int) Math.min(bitmap_size_max_height, bitmap_height * 0.55);
        int _bitmap_width = (int) (_bitmap_height * ratio_width);
        return Bitmap.createScaledBitmap(original_bitmap, _bitmap_width, _bitmap_height, true);

    }

    private static Bitmap scaleDeminsFromWidth(Bitmap original_bitmap, int bitmap_size_max_width, int bitmap_width, double ratio_height) {

        // Width is capped by both the 512 limit and 0.75 × the original width, then height
        // follows the aspect ratio. 4000x3000 gives min(512, 3000) = 512 wide by 512 × 0.75 = 384
        // high; 600x400 gives min(512, 450) = 450 by 300, which is below the limit.
        int _bitmap_width = (int) Math.min(bitmap_size_max_width, bitmap_width * 0.75);
        int _bitmap_height = (int) (_bitmap_width * ratio_height);
        return Bitmap.createScaledBitmap(original_bitmap, _bitmap_width, _bitmap_height, true);

    }

    /**
     * Up (android.R.id.home) closes the screen with the reverse slide animation. Both that path
     * and the default path still return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

}
