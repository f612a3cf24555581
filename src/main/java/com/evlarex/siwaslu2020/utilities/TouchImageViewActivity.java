package com.evlarex.siwaslu2020.utilities;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.evlarex.siwaslu2020.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Shows one image full screen with pinch zoom. The String extra "url" is a web address, an
 * absolute path (one containing GlobalVariable.getDir()), or a bare file name in the evidence
 * folder, the same rule the image grids use.
 */
public class TouchImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_image_view);

        TouchImageView ivImage = (TouchImageView) findViewById(R.id.ivImage);
        String url = getIntent().getStringExtra("url");
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }

        GlobalVariable gb = new GlobalVariable();
        RequestCreator request;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            request = Picasso.with(this).load(url);
        } else if (url.startsWith("/") || url.contains(gb.getDir())) {
            request = Picasso.with(this).load(new File(url));
        } else {
            File folder = new File(getFilesDir().getParentFile(), gb.getDir() + "/" + gb.getDirAlatBukti());
            request = Picasso.with(this).load(new File(folder, url));
        }

        // Camera photos can be far larger than the screen, so they are decoded at screen size.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        request.resize(metrics.widthPixels, metrics.heightPixels)
                .centerInside()
                .onlyScaleDown()
                .error(R.drawable.nopic)
                .into(ivImage);
    }
}
