/*
 * Checks a six-digit code sent by email during password recovery and, on a match, leads to
 * ChangePasswordActivity with the user id and email. onCreate reads userid, email and the expected
 * code from the Intent, links focus across six input boxes and starts a 60-second countdown. The
 * resend link restarts the countdown and calls sendemail, whose OkHttp callback replaces kodeotp
 * with the code from the server's JSON reply, so validation uses the latest code returned. Submit
 * joins the boxes, runs InputValidation and shows SweetAlert dialogs for failure or success. The
 * progress dialog pDialog is shared across every resend call.
 */
package com.evlarex.siwaslu2020.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class VerifikasiForgotActivity extends AppCompatActivity {

	TextView mtvHeaderVerifikasi, mtvNumberCoundDown, mtvtimeuntil, mtvresendcode;
	EditText metKodeVerifikasi1, metKodeVerifikasi2, metKodeVerifikasi3, metKodeVerifikasi4, metKodeVerifikasi5, metKodeVerifikasi6;
	/**
	 * kodeotp starts as the Intent's code and is overwritten by a successful resend. err_no and
	 * err_msg hold the status and message of the last resend reply. error_code and error_pesan
	 * pass results from InputValidation back to Submit.
	 */
	String verifykodeotp, kodeotp, err_no, err_msg, error_code, email, userid, nama, nohp;
	String error_pesan = "";
	Toolbar toolbar;
	private CountDownTimer timer;
	LinearLayout mllbtnSubmit;
	/**
	 * A single progress dialog, created in onCreate and reused for every resend. It is shown
	 * before each request and dismissed in each branch of the callback.
	 */
	SweetAlertDialog pDialog;
	private SharedPreferences pref;

	/**
	 * Supplies the Auth header value and the base URL for the resend request.
	 */
	GlobalVariable gb = new GlobalVariable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifikasi);

		pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		pDialog = new SweetAlertDialog(VerifikasiForgotActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");


		Utils.setupActionBar(VerifikasiForgotActivity.this, R.id.toolbar, true, "Verifikasi", "", R.drawable.ic_launcher);

		// Requires an Intent with extras; if getExtras() returned null, this line would throw.
		userid = getIntent().getExtras().getString("userid");
		email = getIntent().getExtras().getString("email");
		kodeotp = getIntent().getExtras().getString("kodeotp");

		mtvHeaderVerifikasi = (TextView) findViewById(R.id.tvHeaderVerifikasi);
		metKodeVerifikasi1 = (EditText) findViewById(R.id.etKodeVerifikasi1);
		metKodeVerifikasi2 = (EditText) findViewById(R.id.etKodeVerifikasi2);
		metKodeVerifikasi3 = (EditText) findViewById(R.id.etKodeVerifikasi3);
		metKodeVerifikasi4 = (EditText) findViewById(R.id.etKodeVerifikasi4);
		metKodeVerifikasi5 = (EditText) findViewById(R.id.etKodeVerifikasi5);
		metKodeVerifikasi6 = (EditText) findViewById(R.id.etKodeVerifikasi6);
		mtvNumberCoundDown = (TextView) findViewById(R.id.tvNumberCoundDown);
		mtvtimeuntil = (TextView) findViewById(R.id.tvtimeuntil);
		mtvresendcode = (TextView) findViewById(R.id.tvresendcode);
		mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);

		// Each box moves focus to the next once it holds text. The sixth box has no watcher, so
		// focus stays there after the last digit.
		metKodeVerifikasi1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					metKodeVerifikasi2.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		metKodeVerifikasi2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					metKodeVerifikasi3.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		metKodeVerifikasi3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					metKodeVerifikasi4.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		metKodeVerifikasi4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					metKodeVerifikasi5.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		metKodeVerifikasi5.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					metKodeVerifikasi6.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		countdown();


		// Hides the resend link, shows the countdown views again, restarts the timer and requests
		// a new code. The email is passed both as the address and as the recipient name.
		mtvresendcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mtvresendcode.setVisibility(View.GONE);
				mtvNumberCoundDown.setVisibility(View.VISIBLE);
				mtvtimeuntil.setVisibility(View.VISIBLE);
				countdown();
				sendemail(email, email);
			}
		});

		mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Submit();
			}
		});

		mtvHeaderVerifikasi.setText("Silahkan masukkan 6 Digit Kode Otentifikasi Anda yang telah dikirimkan ke email "+email);
	}


	/**
	 * Counts 60000 ms in one-second ticks and shows only the seconds, padded to two characters:
	 * 45200 ms left gives "45", and 7000 ms gives " 7". When it ends, the timer views are hidden
	 * and the resend link is shown.
	 */
	private void countdown() {

		timer = new CountDownTimer(60000, 1000) {

			public void onTick(long millisUntilFinished) {
				int seconds = (int) (millisUntilFinished / 1000) % 60;
				mtvNumberCoundDown.setText(String.format("%2d", seconds));
			}

			public void onFinish() {
				mtvNumberCoundDown.setVisibility(View.GONE);
				mtvtimeuntil.setVisibility(View.GONE);
				mtvresendcode.setVisibility(View.VISIBLE);
			}

		}.start();
	}

	@Override
	protected void onDestroy() {
		// Cancels the most recent timer so that its callbacks stop touching this activity's views
		// after destruction.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void Submit() {
		// error_code is reset here because InputValidation only ever sets it to "1". Without the
		// reset, one wrong code would keep triggering the warning on every later submit.
		error_code = "0";

		// Joins the six boxes in order; empty boxes add nothing to the string.
		verifykodeotp = metKodeVerifikasi1.getText().toString() + metKodeVerifikasi2.getText().toString()
				+ metKodeVerifikasi3.getText().toString() + metKodeVerifikasi4.getText().toString()
				+ metKodeVerifikasi5.getText().toString() + metKodeVerifikasi6.getText().toString();

		boolean success = InputValidation();

		// A wrong or empty code shows a warning with fixed text. error_pesan, which
		// InputValidation appends to, is still cleared so that text does not build up across
		// attempts.
		if (!error_code.toString().equals("0")) {
			new SweetAlertDialog(VerifikasiForgotActivity.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("Kode Verifikasi Salah!")
					.setContentText("Kode Verifikasi yang anda masukkan salah, silahkan ulagi kembali.")
					.setConfirmText("Ok")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.show();

			error_pesan = "";
		}

		// On success, the confirm button dismisses the dialog and opens ChangePasswordActivity
		// with userid and email. This activity stays on the back stack.
		if (success) {
			new SweetAlertDialog(VerifikasiForgotActivity.this, SweetAlertDialog.SUCCESS_TYPE)
					.setTitleText("Berhasil!")
					.setContentText("Kode Verifikasi berhasil, silahkan ganti password baru anda.")
					.setConfirmText("Ganti Password")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							Intent a = new Intent(VerifikasiForgotActivity.this, ChangePasswordActivity.class);
							a.putExtra("userid", userid);
							a.putExtra("email", email);
							startActivity(a);
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					})
					.show();
		}
	}


	/**
	 * Shows the non-cancelable progress dialog, then sends an asynchronous GET to the API's mail
	 * path with toname and toemail URL-encoded and the API key in the Auth header. The three
	 * timeouts come from string resources parsed as whole seconds, so a non-numeric resource
	 * throws NumberFormatException here.
	 */
	private void sendemail(String email, String nama) {
		pDialog.setCancelable(false);
		pDialog.show();

		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
				.writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
				.readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
				.build();

		Request request = new Request.Builder()
				.header("Auth", gb.getAPIKey())
				.url(gb.getUrlAPI(getApplicationContext()) + "mail?toname=" + Uri.encode(nama) + "&toemail=" + Uri.encode(email) + "")
				.get()
				.build();

		// enqueue runs these callbacks on an OkHttp background thread, which is why the dialogs
		// and snackbars are posted with runOnUiThread.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				pDialog.dismiss();
				VerifikasiForgotActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						Snackbar
								.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG)
								.show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Reads the whole body as text. A body that is not JSON, or that lacks status,
				// message or data.otp, ends up in the catch below.
				final String responseData = response.body().string();
				try {
					JSONObject json = new JSONObject(responseData);

					err_no = json.getString("status").toString();
					err_msg = json.getString("message").toString();

					// status is compared as a string; getString turns a numeric 200 into "200", so
					// either form counts as success. The new otp replaces kodeotp, so the earlier
					// code stops matching.
					if (err_no.equals("200")) {
						pDialog.dismiss();
						JSONObject data = json.getJSONObject("data");
						kodeotp = data.getString("otp");

						VerifikasiForgotActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								new SweetAlertDialog(VerifikasiForgotActivity.this, SweetAlertDialog.SUCCESS_TYPE)
										.setTitleText("Berhasil!")
										.setContentText("Silahkan cek email anda kami mengirimkan ulang kode verifikasi.")
										.setConfirmText("Ok")
										.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(SweetAlertDialog sweetAlertDialog) {
												sweetAlertDialog.dismiss();
											}
										})
										.show();
							}
						});
					} else {
						// Any other status shows the server's message in an error dialog and
						// leaves kodeotp unchanged.
						pDialog.dismiss();
						VerifikasiForgotActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								new SweetAlertDialog(VerifikasiForgotActivity.this, SweetAlertDialog.ERROR_TYPE)
										.setTitleText("Oops...")
										.setContentText(err_msg)
										.show();
							}
						});
					}
				} catch (Throwable t) {
					// Any parsing failure, including a missing field, ends here with a generic
					// snackbar.
					pDialog.dismiss();
					VerifikasiForgotActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							Snackbar
									.make(findViewById(android.R.id.content), "Error convert data, silahkan hubungi call center", Snackbar.LENGTH_LONG)
									.show();
						}
					});
				}
			}
		});

	}


	/**
	 * Runs two independent checks. Empty input puts an error on all six boxes, and the joined
	 * input must also fully match kodeotp under String.matches. Example: kodeotp "905113" accepts
	 * only "905113", and any mismatch sets error_code to "1".
	 */
	private boolean InputValidation() {
		boolean result = true;

		if (TextUtils.isEmpty(verifykodeotp)) {

			metKodeVerifikasi1.setError("kode verifikasi harus diisi");
			metKodeVerifikasi2.setError("kode verifikasi harus diisi");
			metKodeVerifikasi3.setError("kode verifikasi harus diisi");
			metKodeVerifikasi4.setError("kode verifikasi harus diisi");
			metKodeVerifikasi5.setError("kode verifikasi harus diisi");
			metKodeVerifikasi6.setError("kode verifikasi harus diisi");

			result = false;
		}

		if (!verifykodeotp.matches(kodeotp)) {
			error_pesan += "We are unable to verify your Phone/Email\n";
			error_pesan += "Please try again in a minute\n";
			error_pesan += "\n";
			error_pesan += "if the problem persist, please call our\n";
			error_pesan += "Customer Support for help.\n";
			error_code = "1";

			result = false;
		}

		return result;
	}

	/**
	 * The up (home) button finishes this screen with a reverse slide, returning to whichever
	 * screen launched it; every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:

				finish();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		return super.onOptionsItemSelected(item);

	}
}
