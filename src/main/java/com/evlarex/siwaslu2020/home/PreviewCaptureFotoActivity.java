/*
 * Preview screen for a general photo taken by CaptureFoto, showing the file in that class's static
 * filefoto. Unlike the evidence previews, no timestamp travels with it. Retake reopens CaptureFoto
 * with the same count and closes the preview. Accept returns RESULT_OK with gambar_ok "1" and the
 * count.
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

public class PreviewCaptureFotoActivity extends AppCompatActivity {

    int REQUEST_CAMERA = 1;
    ImageView mivprev;
    LinearLayout mllbtntidak, mllbtnya;
    int countfoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_capture);
        Utils.setupActionBarWhite(this, R.id.toolbar1, false, "FOTO", "", R.drawable.logo);
        mivprev = (ImageView) findViewById(R.id.ivprev);
        mllbtntidak = (LinearLayout) findViewById(R.id.llbtntidak);
        mllbtnya = (LinearLayout) findViewById(R.id.llbtnya);
        // The launching intent must carry countfoto as a decimal string; a missing bundle or a
        // non-numeric value makes onCreate throw.
        countfoto = Integer.valueOf(getIntent().getExtras().getString("countfoto"));
        mllbtntidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreviewCaptureFotoActivity.this, CaptureFoto.class);
                // Only the count is forwarded, as a string. finish removes the preview so the
                // capture screen replaces it.
                intent.putExtra("countfoto", Integer.toString(countfoto));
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
                // Here the count is an int extra, not a string like the one that came in.
                intent.putExtra("countfoto", countfoto);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        // fit scales the image to the ImageView's size; CaptureFoto must already have set the
        // file.
        Picasso.with(this).load(CaptureFoto.filefoto)
                .transform(new RoundedTransformation(20, 9))
                .fit()
                .into(mivprev);
    }



}
