/*
 * Checks a six-digit code typed on the phone-verification screen against the code passed in the
 * launching Intent, and opens MainActivity when they match. onCreate reads the Intent extras,
 * links six one-character boxes so that focus moves forward as each is filled, and starts a
 * ten-minute countdown; the resend link restarts that countdown. Submit joins the six boxes and
 * hands the string to InputValidation, which sets shared error fields that Submit then reads to
 * decide whether to show the custom dialog. When the countdown finishes it clears the expected
 * code, so whether the timer has run out changes the validation result. onDestroy cancels the
 * timer.
 */
package com.evlarex.siwaslu2020.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.utilities.Utils;

public class VerifikasiActivity extends AppCompatActivity {

	TextView mtvHeaderVerifikasi, mtvNumberCoundDown, mtvtimeuntil, mtvresendcode;
	EditText metKodeVerifikasi1, metKodeVerifikasi2, metKodeVerifikasi3, metKodeVerifikasi4, metKodeVerifikasi5, metKodeVerifikasi6;
	/**
	 * kodeotp is the expected code from the Intent and is cleared when the countdown ends.
	 * verifykodeotp is rebuilt from the six boxes on each submit. error_code and error_pesan carry
	 * InputValidation's result back to Submit.
	 */
	String verifykodeotp, kodeotp, err_no, err_msg, error_code, nohp, username, IdLevel, idregis;
	String error_pesan = "";
	Toolbar toolbar;
	LinearLayout mllbtnSubmit;
	private SharedPreferences pref;
	/**
	 * Holds the single live countdown. countdown() cancels it before replacing it, and onDestroy
	 * cancels it so that ticks stop updating the views of a destroyed activity.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifikasi);

		toolbar = findViewById(R.id.toolbar1);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowHomeEnabled(true); //show or hide the default home button
		}

		Utils.setupActionBar(VerifikasiActivity.this, R.id.toolbar1, true, "Phone Verification", "", R.drawable.logo);

		pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

		// getExtras() must return a bundle, so the activity has to be started with an Intent that
		// carries extras; otherwise this line throws.
		IdLevel = getIntent().getExtras().getString("IdLevel");
		idregis = getIntent().getExtras().getString("idregis");
		username = getIntent().getExtras().getString("username");
		nohp = getIntent().getExtras().getString("mobile");
		kodeotp = getIntent().getExtras().getString("kodeotp");

		mtvHeaderVerifikasi = findViewById(R.id.tvHeaderVerifikasi);
		metKodeVerifikasi1 = findViewById(R.id.etKodeVerifikasi1);
		metKodeVerifikasi2 = findViewById(R.id.etKodeVerifikasi2);
		metKodeVerifikasi3 = findViewById(R.id.etKodeVerifikasi3);
		metKodeVerifikasi4 = findViewById(R.id.etKodeVerifikasi4);
		metKodeVerifikasi5 = findViewById(R.id.etKodeVerifikasi5);
		metKodeVerifikasi6 = findViewById(R.id.etKodeVerifikasi6);
		mtvNumberCoundDown = findViewById(R.id.tvNumberCoundDown);
		mtvtimeuntil = findViewById(R.id.tvtimeuntil);
		mtvresendcode = findViewById(R.id.tvresendcode);
		mllbtnSubmit = findViewById(R.id.llbtnSubmit);

		// Each watcher moves focus to the next box once its own box holds text, so six digits
		// typed in a row fill the boxes in order. The sixth box has no watcher, so focus stays
		// there.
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

		// Starts the timer as soon as the screen is built, so the countdown runs from the first
		// display.
		countdown();


		// The resend handler only hides the link, shows the timer views again and restarts the
		// countdown; it changes nothing in kodeotp.
		mtvresendcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mtvresendcode.setVisibility(View.GONE);
				mtvNumberCoundDown.setVisibility(View.VISIBLE);
				mtvtimeuntil.setVisibility(View.VISIBLE);
				countdown();
			}
		});

		mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Submit();
			}
		});

		mtvHeaderVerifikasi.setText("Please enter the 6 Digit Code you received via " + nohp);
	}

	/**
	 * Cancels any running timer first, so a resend never leaves two timers writing to the same
	 * views. It then counts 600000 ms (ten minutes) in one-second ticks. Example: with 125000 ms
	 * left, 125 s gives min 2 and seconds 5, shown as "02:05".
	 */
	private void countdown() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new CountDownTimer(600000, 1000) {

			public void onTick(long millisUntilFinished) {
				int seconds = (int) (millisUntilFinished / 1000) % 60;
				int min = (int) (millisUntilFinished / 1000) / 60;

				mtvNumberCoundDown.setText(String.format("%02d:%02d", min, seconds));

				// Keeps kodeotp non-null when the Intent carried no code, because String.matches
				// throws when given a null pattern.
				if (kodeotp == null) {
					kodeotp = "";
				}

			}

			public void onFinish() {
				// Once the expected code is cleared, no non-empty entry matches it any more, so a
				// submit after ten minutes fails validation.
				kodeotp = "";
				mtvNumberCoundDown.setVisibility(View.GONE);
				mtvtimeuntil.setVisibility(View.GONE);
				mtvresendcode.setVisibility(View.VISIBLE);
			}

		}.start();
	}

	/**
	 * error_code is reset to "0" here because InputValidation only ever sets it to "1". Without
	 * the reset, one failure would make every later submit show the error dialog.
	 */
	private void Submit() {
		error_code = "0";

		// Joins the boxes in order. An empty box adds nothing, so two filled boxes give a
		// two-character string and no error is raised at this point.
		verifykodeotp = metKodeVerifikasi1.getText().toString() + metKodeVerifikasi2.getText().toString()
				+ metKodeVerifikasi3.getText().toString() + metKodeVerifikasi4.getText().toString()
				+ metKodeVerifikasi5.getText().toString() + metKodeVerifikasi6.getText().toString();

		boolean success = InputValidation();

		// Only a code mismatch sets error_code, so the dialog appears for a wrong or expired code.
		// error_pesan is cleared afterwards because InputValidation appends to it on each failure.
		if (!error_code.toString().equals("0")) {
			dialog("Verification Failed", error_pesan);
			error_pesan = "";
		}

		// On success, MainActivity starts with a slide transition. This activity is not finished,
		// so it stays on the back stack.
		if (success) {
			Intent intent = new Intent(VerifikasiActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	/**
	 * The two checks run independently. An empty entry puts an error on all six boxes. The joined
	 * string must also fully match kodeotp, which String.matches reads as a regular expression, so
	 * a plain digit code passes only for the identical digits. Example: with kodeotp "482193", the
	 * input "482193" returns true, while "48219" returns false and sets error_code to "1".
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
	 * Builds an AlertDialog from the activity_dialog layout. The title, content and OK views are
	 * looked up only after show(), because the dialog creates its content at that point. The OK
	 * area only dismisses the dialog.
	 */
	public void dialog(String title, String errmsg) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog, null));

		// With no title bar and a transparent background, the custom layout supplies the whole
		// visible frame.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		dialog.show();

		final LinearLayout lbtnok = dialog.findViewById(R.id.llok);

		TextView tvContent = dialog.findViewById(R.id.tvContent);
		TextView tvTitle = dialog.findViewById(R.id.tvTitle);

		tvContent.setText(errmsg);
		tvTitle.setText(title);

		lbtnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up (home) button opens LoginActivity with a reverse slide and finishes this screen;
		// every other item goes to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent a = new Intent(VerifikasiActivity.this, LoginActivity.class);
				startActivity(a);
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				finish();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		return super.onOptionsItemSelected(item);
		
	}
}
