/*
 * Preview screen for a photo taken by CaptureAlatBukti, showing the file in that class's static
 * fileaaps1. Retake reopens the capture screen with the same photo count and timestamp and closes
 * the preview. Accept returns RESULT_OK with gambar_ok set to "1" and the count.
 */
package com.evlarex.siwaslu2020.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.utilities.RoundedTransformation;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

public class PreviewCaptureActivity extends AppCompatActivity {

    int REQUEST_CAMERA = 1;
    ImageView mivprev;
    LinearLayout mllbtntidak, mllbtnya;
    int countfoto;
    String timeMillis="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_capture);
        Utils.setupActionBarWhite(this, R.id.toolbar1, false, "FOTO ALAT BUKTI", "", R.drawable.logo);
        mivprev = (ImageView) findViewById(R.id.ivprev);
        mllbtntidak = (LinearLayout) findViewById(R.id.llbtntidak);
        mllbtnya = (LinearLayout) findViewById(R.id.llbtnya);
        // The launching intent must carry countfoto as a decimal string such as "3"; a missing
        // extras bundle or a non-numeric value makes onCreate throw.
        countfoto = Integer.valueOf(getIntent().getExtras().getString("countfoto"));
        timeMillis = getIntent().getExtras().getString("timeMillis");
        mllbtntidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count goes back out as a string, matching how it was read. finish removes
                // the preview so the new capture screen replaces it.
                Intent intent = new Intent(PreviewCaptureActivity.this, CaptureAlatBukti.class);
                intent.putExtra("countfoto", Integer.toString(countfoto));
                intent.putExtra("timeMillis", timeMillis);
                startActivityForResult(intent, REQUEST_CAMERA);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            }
        });
        mllbtnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("gambar_ok", "1");
                // Unlike the incoming extra, the count is put here as an int, so the caller has to
                // read it as an int.
                intent.putExtra("countfoto", countfoto);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });


        // The capture screen must already have set and written this file. fit scales the image to
        // the ImageView's laid-out size.
        Picasso.with(this).load(CaptureAlatBukti.fileaaps1)
                .transform(new RoundedTransformation(20, 9))
                .fit()
                .into(mivprev);
    }



}
