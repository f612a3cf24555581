/*
 * Shows a guide page inside a WebView, or the no-internet layout when ConnectionDetector reports
 * no connection at start. Before loading, startWebView clears all cookies. It then installs a
 * chrome client that shows the progress dialog until progress reaches 100, and a view client that
 * loads every link in place, taking the target from a ';'-separated url that has a fifth part. The
 * back key steps through the WebView history before closing the screen, and the menu's download
 * item sends the same page to an outside app.
 */
package com.evlarex.siwaslu2020.akun;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

public class ManualActivity extends AppCompatActivity {
    private WebView webView;
    SQLiteHelper sqldb;
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    String token = "";
    LinearLayout mllnointernet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewtoolbar);

        cd = new ConnectionDetector(ManualActivity.this);
        // pDialog is created once here and reused by the chrome client for every page load.
        pDialog = new SweetAlertDialog(ManualActivity.this,SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        Utils.setupActionBar(this,R.id.toolbar,true,"","",R.drawable.ic_logo);

        webView = (WebView) findViewById(R.id.webViewtoolbar);
        mllnointernet = (LinearLayout) findViewById(R.id.llnointernet);

        webView.canGoBack();

        // The connection is checked only at start. With none, the WebView is left empty and the
        // no-internet layout is shown.
        if (cd.isConnectingToInternet()){
            startWebView("https://guide.example/bukupanduan");
        }else{
            mllnointernet.setVisibility(View.VISIBLE);
        }
    }

    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // a ';'-separated url carries the real target in the value of its fifth part
            String[] params = url.split(";");

            // With five or more parts, the text after the first '=' of the fifth part is loaded,
            // e.g. "a;b;c;d;u=X" loads "X". A fifth part without '=' loads the url as it is.
            if (params.length>4 && params[4].contains("=")) {
                // The limit -1 keeps trailing empty strings, so "u=" yields an empty target. For
                // "u=X=Y" the parts are u, X and Y, and only "X" is loaded.
                String ref = params[4].split("=", -1)[1];
                view.loadUrl(ref);
            }else{
                view.loadUrl(url);
            }


            // Returning true tells WebView that the load was handled here, so each link opens in
            // this WebView rather than an outside browser.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as lowercase hex
     * digits, or null when the runtime has no MD5.
     */
    private String md5(String s)
    {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());

            byte[] messageDigest = digest.digest();
            // Create Hex String
            int size= messageDigest.length;
            // Each byte writes its high nibble and then its low one, so byte 0x3A adds "3a", and
            // the builder is sized to two characters per byte.
            StringBuilder h = new StringBuilder(size << 1);
            for (int i= 0; i<size; i++)
            {
                int b= (messageDigest[i] & 0xf0) >> 4;
                h.append(Character.forDigit(b, 16));
                b =  messageDigest[i] & 0x0f;
                h.append(Character.forDigit(b, 16));
            }

            return h.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearCookieByUrl(String url, CookieManager cookieManager, CookieSyncManager cookieSyncManager) {
        final String host = Uri.parse(url).getHost();

        clearCookieByUrlInternal(url, cookieManager, cookieSyncManager);

        clearCookieByUrlInternal(new StringBuilder("http://.").append(host).toString(), cookieManager, cookieSyncManager);
        clearCookieByUrlInternal(new StringBuilder("https://.").append(host).toString(), cookieManager, cookieSyncManager);
    }

    /**
     * Each cookie is overwritten by writing its name back with the value -1 under the same url,
     * and then the store is synced. An empty url, or a url with no cookies, returns before any
     * sync.
     */
    private static void clearCookieByUrlInternal(String url, CookieManager manager, CookieSyncManager syncManager) {
        if (TextUtils.isEmpty(url)) return;

        final String cookieString = manager.getCookie(url);
        final Vector<String> cookies = getCookieNamesByUrl(cookieString);

        if (cookies == null || cookies.isEmpty()) return;

        for (int i = 0, size = cookies.size(); i < size; i++) {
            manager.setCookie(url,
                    new StringBuilder(cookies.get(i)).append("=-1").toString());
        }

        syncManager.sync();
    }

    /**
     * Splits a Cookie header into names: "a=1; b=2; c" gives a and b, because parts without '='
     * are dropped. An empty header, or one with no named part, gives null rather than an empty
     * vector, and the caller checks for that.
     */
    private static Vector<String> getCookieNamesByUrl(String cookieString) {
        if (TextUtils.isEmpty(cookieString)) return null;

        String[] cookieNodes = cookieString.split(";");
        for (int i = 0, size = cookieNodes.length; i < size; i++) {
            cookieNodes[i] = cookieNodes[i].trim();
        }

        final Vector<String> cookieNames = new Vector<String>();
        for (int i = 0, size = cookieNodes.length; i < size; i++) {
            if (!TextUtils.isEmpty(cookieNodes[i]) && cookieNodes[i].contains("=")) {
                cookieNames.add(cookieNodes[i].split("=")[0]);
            }
        }

        if (cookieNames.isEmpty()) return null;

        return cookieNames;
    }

    private void startWebView(String url)
    {
        // From Lollipop on, CookieManager removes the cookies and flush writes the change to
        // storage. Older releases need CookieSyncManager started around the removal and synced
        // afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getApplicationContext());
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }

        webView.setWebChromeClient(new WebChromeClient(){
            ProgressDialog progressDialog;
            // While progressDialog is null and the activity is not finishing, each progress update
            // shows the non-cancelable dialog on the UI thread. At 100 the dialog is dismissed if
            // it is still showing.
            public void onProgressChanged(WebView view, int progress)
            {
                if(progressDialog == null && !ManualActivity.this.isFinishing()){
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pDialog.setCancelable(false);
                            pDialog.show();
                        }
                    });


                }
                if(progress == 100){
                    if (pDialog!=null&&pDialog.isShowing()&&!ManualActivity.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pDialog.dismiss();
                            }
                        });
                    }
                    progressDialog = null;
                }
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_manual, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back first walks the WebView history and closes the screen only when no history is
            // left. Returning true keeps the system from also handling the key.
            if (webView.canGoBack() ) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        // If it wasn't the Back key, bubble up to the default
        // system behavior
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // overridePendingTransition after finish swaps in the left_to_right and
                // right_to_left animations for closing.
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            // The download item hands the guide url to any app that handles ACTION_VIEW.
            // resolveActivity avoids ActivityNotFoundException when no such app is installed, and
            // in that case nothing happens.
            case R.id.action_download:
                String url = "https://guide.example/bukupanduan";
                Uri webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
