/*
 * Starts the forgotten-password flow by checking an email address and then requesting a
 * verification code. Submit checks that the email field is filled in. cekemail then asks the
 * pengguna endpoint whether the address exists and reads the account's ID and NamaLengkap from the
 * reply. sendemail calls the mail endpoint and passes the returned otp, the userid and the email
 * to VerifikasiForgotActivity. Both requests run asynchronously through OkHttp. A per-day send
 * counter is kept in SharedPreferences under todaymail and countsendmail, and cekemail stops
 * calling sendemail once that counter exceeds 5 for the current date.
 */
package com.evlarex.siwaslu2020.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText metEmailForgot;
    LinearLayout mllbtnSubmit;
    String emailforgot;
    String err_no, err_msg, error_code;
    String error_pesan = "";
    SweetAlertDialog pDialog;
    private SharedPreferences pref;
    GlobalVariable gb = new GlobalVariable();
    /**
     * Filled from the otp field of the mail response and forwarded as the kodeotp extra.
     */
    String kodeotp = "";
    int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // count is assigned only here, so cekemail always takes its count == 1 branch and
        // increments the daily counter on each send.
        count = 1;
        pref = getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);

        pDialog = new SweetAlertDialog(ForgotPasswordActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        Utils.setupActionBar(this, R.id.toolbar, true, "Lupa Password", "", R.drawable.ic_launcher);
        metEmailForgot = (EditText) findViewById(R.id.etEmailForgot);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
    }

    private void Submit() {
        error_code = "0";
        emailforgot = metEmailForgot.getText().toString();
        // Only a non-empty email triggers the lookup request.
        if (InputValidation()) {
            cekemail(emailforgot);
        }
    }


    private void cekemail(final String email){
        pDialog.setCancelable(false);
        pDialog.show();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();
        final Request requestlogin = new Request.Builder()
                .header("Auth",gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext())+"pengguna?email="+Uri.encode(email)+"&tipelogin=Bawaslu")
                .get().build();

        final Call calllogin = client.newCall(requestlogin);
        calllogin.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Something went wrong
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }
            @Override
            public void onResponse(Call call, final Response response)  throws IOException{
                String myResponse;

                myResponse = response.body().string();
                try {
                    final JSONObject jsonObj = new JSONObject(myResponse);
                    err_no = jsonObj.getString("status").toString();
                    err_msg = jsonObj.getString("message").toString();
                    // A 200 status means the address is registered. Any other status shows a fixed
                    // "not registered" text rather than the server's message.
                    if (err_no.equals("200")) {
                        pDialog.dismiss();

                        // data, ID and NamaLengkap must all be present. A missing key throws into
                        // the catch, which shows the conversion error.
                        final JSONObject data = jsonObj.getJSONObject("data");
                        final String userid = data.getString("ID");
                        final String nama = data.getString("NamaLengkap");

                        // The date is stored as a yyyy-MM-dd string so it can be compared with the
                        // saved todaymail text.
                        String today = Utils.dateformat(Utils.getCurrentTimeUsingDate(), "yyyy-MM-dd");
                        final SharedPreferences.Editor editor = pref.edit();

                        String todaymail = pref.getString("todaymail","");
                        // The saved counter applies only if todaymail equals today; a new date
                        // resets it to 0. Example: yesterday's date with a stored count of 6 gives
                        // 0 here, so sending is allowed again. countsendmail is stored as a string
                        // and parsed with Integer.parseInt.
                        int countsendmail = todaymail.equals(today) ? Integer.parseInt(pref.getString("countsendmail", "0")) : 0;
                        String emailsave = pref.getString("emailsave","");
                        // more than 5 mails sent today: refuse to send another one
                        if(countsendmail > 5 && todaymail.equals(today)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                new SweetAlertDialog(ForgotPasswordActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Kirim email limit")
                                        .setContentText("Anda sudah melakukan kirim email lebih dari 5 kali, " +
                                                "silahkan coba kembali besok")
                                        .show();
                                }
                            });
                        }else{
                            // sendemail is posted to the UI thread because it shows the progress
                            // dialog. The counter is raised when the send is scheduled, before the
                            // mail request's result is known.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendemail(userid, email, nama);
                                }
                            });
                            // Saving today's date makes the next attempt on the same date read the
                            // stored counter instead of resetting it.
                            editor.putString("todaymail", today);
                            if(count == 1){
                                countsendmail = countsendmail + 1;
                                editor.putString("countsendmail", String.valueOf(countsendmail));
                            }
                        }
                        if(count > 1){
                            editor.putString("countsendmail", String.valueOf(countsendmail));
                        }
                        // commit() writes synchronously on the callback thread. In the limit
                        // branch nothing has been put, so the stored counter stays as it was.
                        editor.commit();

                    } else {
                        pDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(ForgotPasswordActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Oops...")
                                        .setContentText("Email anda belum terdaftar")
                                        .show();
                            }
                        });
                    }
                }catch (Throwable t){
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), "Error convert data, silahkan hubungi call center", Snackbar.LENGTH_LONG).show();

                }

            }
        });
    }

    /**
     * Shows the progress dialog again because cekemail dismissed it on its 200 path. The name and
     * email are URL-encoded into the mail query.
     */
    private void sendemail(final String userid, final String email, final String name) {

        pDialog.setCancelable(false);
        pDialog.show();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();

        final Request requestsendemail = new Request.Builder()
                .header("Auth",gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext())+"mail?toname="+Uri.encode(name)+"&toemail="+Uri.encode(email))
                .get().build();

        final Call callsendmail = client.newCall(requestsendemail);
        callsendmail.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Something went wrong
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }
            @Override
            public void onResponse(Call call, final Response response)  throws IOException{
                String myResponse;

                myResponse = response.body().string();
                try {
                    final JSONObject jsonObj = new JSONObject(myResponse);
                    err_no = jsonObj.getString("status").toString();
                    err_msg = jsonObj.getString("message").toString();
                    // On a 200 status, the otp from data is kept in kodeotp so the dialog's
                    // confirm handler can pass it on. Any other status shows the server's message.
                    if (err_no.equals("200")) {
                        pDialog.dismiss();

                        JSONObject data = jsonObj.getJSONObject("data");
                        kodeotp = data.getString("otp");
                        runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              new SweetAlertDialog(ForgotPasswordActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                      .setTitleText("Berhasil!")
                                                      .setContentText("Silahkan cek email anda kami mengirimkan kode verifikasi.")
                                                      .setConfirmText("Verifikasi")
                                                      .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                          @Override
                                                          public void onClick(SweetAlertDialog sDialog) {
                                                              sDialog.dismiss();

                                                              // This activity is finished after the next one
                                                              // starts, so Back from verification does not return
                                                              // to the email form.
                                                              Intent intent = new Intent(ForgotPasswordActivity.this, VerifikasiForgotActivity.class);
                                                              intent.putExtra("userid", userid);
                                                              intent.putExtra("email", email);
                                                              intent.putExtra("kodeotp", kodeotp);
                                                              startActivity(intent);
                                                              overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                              finish();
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
                                new SweetAlertDialog(ForgotPasswordActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Oops...")
                                        .setContentText(err_msg)
                                        .show();
                            }
                        });
                    }
                }catch (Throwable t){
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), "Error convert data, silahkan hubungi call center", Snackbar.LENGTH_LONG).show();

                }

            }
        });
    }

    /**
     * Only emptiness is checked here; whether the address is registered is decided by the pengguna
     * lookup in cekemail.
     */
    private boolean InputValidation() {
        boolean value = true;
        if (TextUtils.isEmpty(emailforgot)) {
            metEmailForgot.setError("email harus diisi");
            value = false;
        }
        return value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow closes the screen with the reverse slide animation, as in the
        // password-change screen.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
