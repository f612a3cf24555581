package com.evlarex.siwaslu2020;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.register.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Choice of registration, opened by the "Daftar" button of LoginActivity and by a notification
 * tap while logged out. It needs no extras. Registration and kel open RegisterActivity with
 * idlevel "1" and "2"; prov, kab and kec go back to LoginActivity. Same screen as
 * register.LoginRegisterOnGoogleActivity, without the Google profile.
 */
public class LoginRegisterActivity extends Activity {
    LinearLayout mllbtnRegistration;
    LinearLayout mllbtnprov;
    LinearLayout mllbtnkab;
    LinearLayout mllbtnpkec;
    LinearLayout mllbtnkel;

    private final int REQUEST_ID_MULTIPLE_PERMISSIONS = 125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register_login);

        mllbtnRegistration = findViewById(R.id.llbtnRegistration);
        mllbtnprov = findViewById(R.id.llbtnprov);
        mllbtnkab = findViewById(R.id.llbtnkab);
        mllbtnpkec = findViewById(R.id.llbtnpkec);
        mllbtnkel = findViewById(R.id.llbtnkel);

        View.OnClickListener keLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // CLEAR_TOP + SINGLE_TOP reuses the LoginActivity below this screen, if there is
                // one, instead of stacking a second one.
                Intent i_login = new Intent(LoginRegisterActivity.this, LoginActivity.class);
                i_login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i_login);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        };
        mllbtnprov.setOnClickListener(keLogin);
        mllbtnkab.setOnClickListener(keLogin);
        mllbtnpkec.setOnClickListener(keLogin);

        mllbtnRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bukaRegistrasi("1");
            }
        });

        mllbtnkel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bukaRegistrasi("2");
            }
        });

        checkAndRequestPermissions();
    }

    /**
     * RegisterActivity reads idlevel with getString; "2" hides the TPS field.
     */
    private void bukaRegistrasi(String idlevel) {
        finish();
        Intent i_register = new Intent(LoginRegisterActivity.this, RegisterActivity.class);
        i_register.putExtra("idlevel", idlevel);
        startActivity(i_register);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Asks in one dialog for the permissions registration uses (location for the position sent
     * with the form, camera for the photo). Returns true when nothing is missing.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int getLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (getLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
