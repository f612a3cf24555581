/*
 * Lets a user set a new password and then sends them back to the login screen. onCreate reads the
 * userid and email extras and wires up the submit button and the eye-icon toggles on both fields.
 * Submit copies the two fields into the password and repassword fields and checks them with
 * InputValidation. A confirmation dialog then calls updatePassword, which posts a multipart form
 * to the pengguna/edit endpoint through OkHttp. On a 200 status, the success dialog clears the
 * stored login state in SharedPreferences and opens LoginActivity. Submit must run before
 * updatePassword, because updatePassword reads the password field Submit fills.
 */
package com.evlarex.siwaslu2020.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText metPassword, metRePassword;
    LinearLayout mllbtnSubmit;
    String password, repassword, email, emailforgot, userid;
    String err_no, err_msg, error_code;
    String error_pesan = "";
    private SharedPreferences pref;
    GlobalVariable gb = new GlobalVariable();
    SweetAlertDialog pDialog;
    /**
     * Each flag is true while its field shows plain text. Both start false, so the first tap on an
     * icon reveals the text.
     */
    boolean showpas,showrepas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        // pref must be set here because the success dialog in updatePassword writes the logout
        // state through it.
        pref = getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);

        // One progress dialog is reused for the request. updatePassword shows it, and each
        // response path dismisses it.
        pDialog = new SweetAlertDialog(ChangePasswordActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        Utils.setupActionBar(this, R.id.toolbar, true, "Ganti Password", "", R.drawable.ic_launcher);
        metPassword = (EditText) findViewById(R.id.etPassword);
        metRePassword = (EditText) findViewById(R.id.etRePassword);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        // getExtras() is dereferenced directly, so this activity must be started with an Intent
        // that carries extras. userid is later sent as both ID and UpdateOleh.
        userid = getIntent().getExtras().getString("userid");
        email = getIntent().getExtras().getString("email");

        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
        metPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables() is the right-hand drawable. The layout
                    // must supply it, because its bounds are read on every release. A release
                    // counts as a tap on the icon when its raw x is within the icon's width of the
                    // view's right edge. For example, with right = 1000 and an icon width of 48,
                    // any x of 952 or more matches.
                    if(event.getRawX() >= (metPassword.getRight() - metPassword.getCompoundDrawables()[2].getBounds().width())) {
                        // tap on the right-hand eye icon toggles password visibility
                        if(showpas){
                            metPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            metPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_open, 0);
                            showpas = false;
                        }else{
                            showpas = true;
                            metPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            metPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_close, 0);
                        }
                        // Returning true consumes the release so the EditText does not handle it.
                        // Touches elsewhere return false and keep normal editing behaviour.
                        return true;
                    }
                }
                return false;
            }
        });
        metRePassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Same icon hit test as the first field, using this field's own right edge and
                    // drawable width.
                    if(event.getRawX() >= (metRePassword.getRight() - metRePassword.getCompoundDrawables()[2].getBounds().width())) {
                        // tap on the right-hand eye icon toggles password visibility
                        if(showrepas){
                            metRePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            metRePassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_open, 0);
                            showrepas = false;
                        }else{
                            showrepas = true;
                            metRePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            metRePassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_close, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }

    private void Submit() {
        error_code = "0";
        password = metPassword.getText().toString();
        repassword = metRePassword.getText().toString();
        // Only input that passes validation reaches the confirmation dialog. "Tidak" just closes
        // it, and "Ya" dismisses it before starting the request.
        if (InputValidation()) {
            new SweetAlertDialog(ChangePasswordActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda yakin dengan password baru anda?")
                    .setCancelText("Tidak")
                    .setConfirmText("Ya")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            updatePassword();
                        }
                    })
                    .show();

        }
    }


    /**
     * All three checks run without an early return, so every failing field gets an error and a
     * later setError replaces an earlier one. Example: an empty password with repassword "abc"
     * first sets the empty-field error, then the mismatch check overwrites it on both fields. If
     * both fields are empty, they compare equal and the empty-field errors stay.
     */
    private boolean InputValidation() {
        boolean value = true;
        if (TextUtils.isEmpty(password)) {
            metPassword.setError("Password baru harus diisi");
            value = false;
        }
        if (TextUtils.isEmpty(repassword)) {
            metRePassword.setError("Ulangi Password baru harus diisi");
            value = false;
        }
        // password cannot be null here, since Submit builds it with getText().toString().
        if (!password.equals(repassword)) {
            metPassword.setError("password tidak sama");
            metRePassword.setError("password tidak sama");
            value = false;
        }
        return value;
    }


    private void updatePassword(){
        // Making the dialog non-cancelable keeps the user from dismissing it while the request is
        // pending.
        pDialog.setCancelable(false);
        pDialog.show();
        RequestBody formBody = null;
        // The form sends userid as ID and UpdateOleh, the value Utils.md5 returns for the password
        // as Sandi, and the typed password as Passw.
        formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ID", userid)
                .addFormDataPart("Sandi", Utils.md5(password))
                .addFormDataPart("Passw", password)
                .addFormDataPart("UpdateOleh", userid)
                .build();
        // The three timeouts come from string resources parsed with Integer.valueOf. A non-numeric
        // resource throws NumberFormatException before any request is made. A new client is built
        // on each call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();
        final Request requestlogin = new Request.Builder()
                .header("Auth",gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext())+"pengguna/edit")
                .post(formBody)
                .build();

        final Call calllogin = client.newCall(requestlogin);
        // enqueue returns at once and runs the callbacks on an OkHttp background thread, which is
        // why the dialog and Snackbar code is wrapped in runOnUiThread.
        calllogin.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Something went wrong
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String responseData;

                // The whole body is read into a string before parsing. A body that is not JSON
                // ends up in the catch below.
                responseData = response.body().string();
                try {
                    final JSONObject json = new JSONObject(responseData);
                    // The status is compared as text to "200". Any other value shows the server's
                    // message from the else branch.
                    err_no = json.getString("status").toString();
                    err_msg = json.getString("message").toString();
                    if (err_no.equals("200")) {
                        pDialog.dismiss();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(ChangePasswordActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Berhasil!")
                                        .setContentText("Password baru berhasil dirubah, silahkan login.")
                                        .setConfirmText("Login")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                // The stored user_id is set to the result of
                                                // Utils.encryption on an empty string, and the key
                                                // Utils.encryption("isLogin") is set to false.
                                                // commit() writes these synchronously, before
                                                // LoginActivity is started.
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.putString("user_id", Utils.encryption(""));
                                                editor.putBoolean(Utils.encryption("isLogin"), false);
                                                editor.commit();
                                                // This activity is not finished here, so it stays on
                                                // the back stack beneath LoginActivity.
                                                Intent in = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                                startActivity(in);
                                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                            }
                                        })

                                        .show();
                            }
                        });

                    } else {
                        pDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // err_msg is a field filled on the callback thread before this
                                // Runnable is posted. The dialog shows the server's message text.
                                new SweetAlertDialog(ChangePasswordActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Oops...")
                                        .setContentText(err_msg)
                                        .show();
                            }
                        });
                    }
                }catch (Throwable t){
                    // Catching Throwable sends any parse failure here, such as a missing status or
                    // message key or a non-JSON body, and shows the text_jcul_convert message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow closes the screen with the reverse slide animation. Both
        // branches still defer to the superclass.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
