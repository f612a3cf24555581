package com.evlarex.siwaslu2020.home;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen for evidence photos ("Alat Bukti"). It has no view of its own: it asks the
 * platform camera for a picture, writes the returned bitmap as JPEG to
 * <dataDir>/<getDir()>/<getDirAlatBukti()>/AlatBukti<countfoto+1>_<timeMillis>.jpg, points
 * fileaaps1 at that file and shows PreviewCaptureActivity.
 *
 * Extras in (Strings): "countfoto" (photos so far, or the position being replaced) and
 * "timeMillis". On the preview's "ya" it finishes RESULT_OK with the String extras
 * "gambar_ok" = "1" and "countfoto" = the countfoto it received. The preview's own reply is not
 * forwarded, since it carries countfoto as an int or no extras at all. The preview's "tidak"
 * opens the camera again; Back on the preview or in the camera app finishes RESULT_CANCELED.
 *
 * The CaptureAlatBuktiAaps* screens and CaptureFoto extend this class and only change the preview
 * class and the static file field (CaptureFoto also the file name).
 */
public class CaptureAlatBukti extends AppCompatActivity {

    // Shared with the forms, edit screens, adapters and the preview. It must point at the newest
    // capture whenever RESULT_OK is returned.
    public static File fileaaps1;

    protected static final int REQUEST_KAMERA = 1;
    protected static final int REQUEST_PREVIEW = 2;
    protected static final int REQUEST_IZIN_KAMERA = 3;

    // The preview's "tidak" button starts a new capture screen and then closes itself, so the
    // new screen's result would go to a finished activity. While a capture screen waits for its
    // preview, a capture screen started by that preview only sets ulangiFoto and closes; the
    // waiting screen then opens the camera again and its caller still gets the answer.
    private static boolean menungguPreview = false;
    private static boolean ulangiFoto = false;

    GlobalVariable gb = new GlobalVariable();

    protected String countfoto = "0";
    protected String timeMillis = "";
    private boolean kameraDibuka = false;
    private boolean sedangPreview = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            if (dariPreview() && menungguPreview) {
                // Started by the retake button of the preview: the waiting screen retakes.
                ulangiFoto = true;
                finish();
                return;
            }
            // A new capture; nothing is waiting for a preview any more.
            menungguPreview = false;
            ulangiFoto = false;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.getString("countfoto") != null) {
                    countfoto = extras.getString("countfoto");
                }
                if (extras.getString("timeMillis") != null) {
                    timeMillis = extras.getString("timeMillis");
                }
            }
        } else {
            countfoto = savedInstanceState.getString("countfoto", "0");
            timeMillis = savedInstanceState.getString("timeMillis", "");
            kameraDibuka = savedInstanceState.getBoolean("kameraDibuka", false);
            sedangPreview = savedInstanceState.getBoolean("sedangPreview", false);
        }
        if (timeMillis.equals("")) {
            timeMillis = Long.toString(System.currentTimeMillis());
        }

        if (!kameraDibuka && !sedangPreview) {
            bukaKamera();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("countfoto", countfoto);
        outState.putString("timeMillis", timeMillis);
        outState.putBoolean("kameraDibuka", kameraDibuka);
        outState.putBoolean("sedangPreview", sedangPreview);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && sedangPreview) {
            menungguPreview = false;
        }
        super.onDestroy();
    }

    /**
     * True when this screen was started for a result by its own preview (the "tidak" button).
     */
    private boolean dariPreview() {
        ComponentName pemanggil = getCallingActivity();
        return pemanggil != null && pemanggil.getClassName().equals(getPreviewClass().getName());
    }

    /**
     * The preview this screen opens after saving the photo.
     */
    protected Class<?> getPreviewClass() {
        return PreviewCaptureActivity.class;
    }

    /**
     * Stores the saved photo in this screen's static field.
     */
    protected void setFileFoto(File file) {
        fileaaps1 = file;
    }

    /**
     * AlatBukti<countfoto+1>_<timeMillis>.jpg in the evidence folder, the same scheme the
     * gallery path of the forms uses.
     */
    protected File buatFile() {
        File folder = new File(getFilesDir().getParentFile().getPath() + "/" + gb.getDir() + "/" + gb.getDirAlatBukti());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, "AlatBukti" + (angka(countfoto) + 1) + "_" + timeMillis + ".jpg");
    }

    /**
     * The countfoto extra the preview gets. It must be a numeric String.
     */
    protected String getCountfotoPreview() {
        return Integer.toString(angka(countfoto));
    }

    protected void bukaKamera() {
        Intent kamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (kamera.resolveActivity(getPackageManager()) == null) {
            tampilGagal("Aplikasi kamera tidak ditemukan di perangkat ini.");
            return;
        }
        try {
            startActivityForResult(kamera, REQUEST_KAMERA);
            kameraDibuka = true;
        } catch (SecurityException e) {
            // The camera intent is refused while a declared CAMERA permission is not granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IZIN_KAMERA);
        } catch (ActivityNotFoundException e) {
            tampilGagal("Aplikasi kamera tidak ditemukan di perangkat ini.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_IZIN_KAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bukaKamera();
            } else {
                tampilGagal("Izin kamera ditolak, foto tidak dapat diambil.");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_KAMERA) {
            kameraDibuka = false;
            if (resultCode != Activity.RESULT_OK) {
                batal();
                return;
            }
            Bitmap bitmap = null;
            if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            if (bitmap == null) {
                tampilGagal("Foto tidak dapat dibaca, silahkan coba lagi.");
                return;
            }
            File file = simpanFoto(bitmap);
            if (file == null) {
                tampilGagal("Foto gagal disimpan.");
                return;
            }
            setFileFoto(file);
            bukaPreview();
        } else if (requestCode == REQUEST_PREVIEW) {
            sedangPreview = false;
            menungguPreview = false;
            if (resultCode == Activity.RESULT_OK) {
                selesai();
            } else if (ulangiFoto) {
                ulangiFoto = false;
                bukaKamera();
            } else {
                batal();
            }
        }
    }

    /**
     * Writes the bitmap as JPEG (quality 90) and returns the file, or null when writing fails.
     */
    protected File simpanFoto(Bitmap bitmap) {
        File file = buatFile();
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fo);
            fo.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A retake writes the same name again; without this Picasso would show the old picture.
        Picasso.with(this).invalidate(file);
        return file;
    }

    protected void bukaPreview() {
        Intent intent = new Intent(this, getPreviewClass());
        intent.putExtra("countfoto", getCountfotoPreview());
        intent.putExtra("timeMillis", timeMillis);
        sedangPreview = true;
        menungguPreview = true;
        ulangiFoto = false;
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    protected void selesai() {
        Intent hasil = new Intent();
        hasil.putExtra("gambar_ok", "1");
        hasil.putExtra("countfoto", countfoto);
        setResult(Activity.RESULT_OK, hasil);
        finish();
    }

    protected void batal() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    protected void tampilGagal(String pesan) {
        setResult(Activity.RESULT_CANCELED);
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText(pesan)
                .setConfirmText("Tutup")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        batal();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    private static int angka(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
