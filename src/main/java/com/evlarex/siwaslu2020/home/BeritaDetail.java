/*
 * Shows the detail screen for one news item from values passed in the launching intent's extras.
 * onCreate reads the title, date, HTML description and image url, fills the text views, and loads
 * the collapsing header image with Picasso. The header is loaded as a local file when the url
 * contains the package name returned by MainActivity.gb, and as a network address otherwise. The
 * toolbar's up button closes the screen with a slide animation.
 */
package com.evlarex.siwaslu2020.home;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class BeritaDetail extends AppCompatActivity {

    SweetAlertDialog pDialog;
    String id;
    String title;
    String deskripsi;
    String tgl;
    String url;
    TextView mtvTitle, mtvTanggal, mtvDeskripsi;
    ImageView mheader;
    CollapsingToolbarLayout collapsingToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_berita_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        // Each extra is read by key, so the launching code must put these exact keys in the
        // intent.
        id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");
        tgl = getIntent().getExtras().getString("tgl");
        deskripsi = getIntent().getExtras().getString("deskripsi");
        url = getIntent().getExtras().getString("url");

        Utils.setupActionBar(BeritaDetail.this, R.id.anim_toolbar, true, title, "", R.drawable.ic_launcher);

        mtvTitle = (TextView) findViewById(R.id.tvTitle);
        mtvTanggal = (TextView) findViewById(R.id.tvTanggal);
        mtvDeskripsi = (TextView) findViewById(R.id.tvDeskripsi);
        mheader = (ImageView) findViewById(R.id.header);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        mtvTitle.setText(title);
        // The date is reformatted to full weekday, day, short month, year and 24-hour time, and
        // the WIB time-zone label is appended as plain text.
        mtvTanggal.setText( Utils.dateformat(tgl, "EEEE, d MMM yyyy HH:mm") + " WIB");
        // The description is rendered as HTML, and the movement method on the next line makes the
        // links in it tappable.
        mtvDeskripsi.setText(Html.fromHtml(deskripsi));
        mtvDeskripsi.setMovementMethod(LinkMovementMethod. getInstance());

        // A url holding the app's package name is treated as a path in app storage, so it is
        // wrapped in a File for Picasso.
        if(url.indexOf(MainActivity.gb.getPackageName()) != -1 ) {
            File imgFile  = new File(url);
            Picasso.with(BeritaDetail.this).load(imgFile).placeholder(R.drawable.nopic).centerCrop().fit().into(mheader);
        }
        else
            Picasso.with(BeritaDetail.this).load(url).placeholder(R.drawable.nopic).fit().centerCrop().into(mheader);

        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                finish();
                // Called after finish so that the closing uses the left-to-right slide instead of
                // the default transition.
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left );
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
