/*
 * A full-screen chooser shown after a Google sign-in. It reads the google_email, google_nama and
 * google_foto extras from the launching intent, wires five buttons and then asks for any missing
 * runtime permissions. The prov, kab and pkec buttons close this screen and open LoginActivity.
 * The Registration and kel buttons close it and open RegisterOnGoogleActivity with idlevel "1" or
 * "2", forwarding the three Google values. Because every button calls finish first, Back from the
 * next screen does not return here.
 */
package com.evlarex.siwaslu2020.register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterOnGoogleActivity extends Activity {
    LinearLayout mllbtnRegistration;
    LinearLayout mllbtnprov;
    LinearLayout mllbtnkab;
    LinearLayout mllbtnpkec;
    LinearLayout mllbtnkel;
    String google_email;
    String google_nama;
    String google_foto;

    private SharedPreferences pref;

    FirebaseDatabase database;


    SQLiteHelper sqldb;
    GlobalVariable gb=new GlobalVariable();

    /**
     * The request code passed with the permission request, so a result callback can tell this
     * request apart from others.
     */
    private final int REQUEST_ID_MULTIPLE_PERMISSIONS = 125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling requestWindowFeature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register_login);
        pref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        database = FirebaseDatabase.getInstance();
        sqldb=new SQLiteHelper(this);
        // The topic name "siwaslu" differs from "siwaslu2020", which the notification services
        // subscribe to, so the device ends up on both topics.
        FirebaseMessaging.getInstance().subscribeToTopic("siwaslu");

        mllbtnRegistration = findViewById(R.id.llbtnRegistration);
        mllbtnprov= findViewById(R.id.llbtnprov);
        mllbtnkab = findViewById(R.id.llbtnkab);
        mllbtnpkec = findViewById(R.id.llbtnpkec);
        mllbtnkel = findViewById(R.id.llbtnkel);
        // getExtras() must return a bundle, so starting this activity without extras fails here
        // with a NullPointerException. A missing key only yields null, which is then forwarded to
        // the registration screen.
        google_email = getIntent().getExtras().getString("google_email");
        google_nama = getIntent().getExtras().getString("google_nama");
        google_foto = getIntent().getExtras().getString("google_foto");

        mllbtnprov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting LoginActivity removes this chooser from the back
                // stack.
                finish();
                Intent i_login = new Intent(LoginRegisterOnGoogleActivity.this, LoginActivity.class);
                startActivity(i_login);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        mllbtnkab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i_login = new Intent(LoginRegisterOnGoogleActivity.this, LoginActivity.class);
                startActivity(i_login);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        mllbtnpkec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i_login = new Intent(LoginRegisterOnGoogleActivity.this, LoginActivity.class);
                startActivity(i_login);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        mllbtnRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i_login = new Intent(LoginRegisterOnGoogleActivity.this, RegisterOnGoogleActivity.class);
                // idlevel "1" marks the Registration button; the kel button below sends "2" to the
                // same registration screen.
                i_login.putExtra("idlevel", "1");
                i_login.putExtra("google_email", google_email);
                i_login.putExtra("google_nama", google_nama);
                i_login.putExtra("google_foto", google_foto);
                startActivity(i_login);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        mllbtnkel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i_login = new Intent(LoginRegisterOnGoogleActivity.this, RegisterOnGoogleActivity.class);
                i_login.putExtra("idlevel", "2");
                i_login.putExtra("google_email", google_email);
                i_login.putExtra("google_nama", google_nama);
                i_login.putExtra("google_foto", google_foto);
                startActivity(i_login);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // The boolean result is ignored, and the buttons are already active while the permission
        // dialog is showing.
        checkAndRequestPermissions();



    }

    /**
     * Checks five permissions and collects the ones not granted, in the order location, camera,
     * storage write, audio, phone state. It requests them all in one dialog and returns true only
     * when none is missing. For example, with camera and audio already granted, it requests
     * location, storage write and phone state, then returns false.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int getLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int getPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int recordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (getLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (recordAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (getPhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The list is turned into a String array sized to hold exactly the missing
            // permissions.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
