/*
 * Preview screen for a photo taken by CaptureAlatBuktiAaps5a, showing the file in that class's
 * static fileaaps5a. Retake relaunches the capture screen with the same count and timestamp and
 * closes the preview. Accept returns RESULT_OK with no extras.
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

public class PreviewCaptureAaps5aActivity extends AppCompatActivity {

    int REQUEST_CAMERA = 1;
    ImageView mivprev;
    LinearLayout mllbtntidak, mllbtnya;
    int countfoto = 0;
    String timeMillis="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_capture);
        Utils.setupActionBarWhite(this, R.id.toolbar1, false, "FOTO ALAT BUKTI", "", R.drawable.logo);
        mivprev = (ImageView) findViewById(R.id.ivprev);
        mllbtntidak = (LinearLayout) findViewById(R.id.llbtntidak);
        mllbtnya = (LinearLayout) findViewById(R.id.llbtnya);
        // Requires a countfoto extra holding a decimal string; a missing bundle or a non-numeric
        // value throws during onCreate.
        countfoto = Integer.valueOf(getIntent().getExtras().getString("countfoto"));
        timeMillis = getIntent().getExtras().getString("timeMillis");
        mllbtntidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count and timestamp are passed on unchanged, so the new capture continues
                // the same sequence. finish drops this preview from the back stack.
                Intent intent = new Intent(PreviewCaptureAaps5aActivity.this, CaptureAlatBuktiAaps5a.class);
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
                // An empty intent: the caller learns only that the photo was accepted, not the
                // count.
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });


        // fit resizes the image to the ImageView's bounds; the file reference must already have
        // been set by the capture screen.
        Picasso.with(this).load(CaptureAlatBuktiAaps5a.fileaaps5a)
                .transform(new RoundedTransformation(20, 9))
                .fit()
                .into(mivprev);
    }



}
