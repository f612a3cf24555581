package com.evlarex.siwaslu2020;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.evlarex.siwaslu2020.adapter.PicassoImageLoadingService;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.utilities.Utils;

import ss.com.bannerslider.Slider;

/**
 * Launcher, also opened after every login and registration. It registers the image loader the
 * photo grids use, waits a moment (the login screen writes its preferences after starting this
 * one), then opens MainActivity when the user is logged in, else LoginActivity.
 */
public class SplashScreen extends AppCompatActivity {

    private static final long DELAY_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable openNext = new Runnable() {
        @Override
        public void run() {
            openNextScreen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Slider.init(new PicassoImageLoadingService(getApplicationContext()));

        handler.postDelayed(openNext, DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openNext);
        super.onDestroy();
    }

    private void openNextScreen() {
        SharedPreferences pref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        // The flag's key is itself encrypted, as every writer of it does.
        boolean isLogin = pref.getBoolean(Utils.encryption("isLogin"), false);
        Intent intent = new Intent(this, isLogin ? MainActivity.class : LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
