/*
 * Registers a user who arrives with Facebook account details in the intent extras. The user picks
 * a four-level location (provinsi, kabupaten, kecamatan, kelurahan) from JSON files bundled as
 * assets, and each choice loads the next level's list filtered by the parent id. Submit checks the
 * form and asks for confirmation. cekKodeReg then validates the registration code with the server,
 * and on success addPengguna posts the registration. A successful post saves the user to SQLite
 * and encrypted SharedPreferences, then opens SplashScreen. The static select* fields,
 * err_no/err_msg and the single pDialog are shared by the spinner listeners, the background tasks
 * and the network callbacks.
 */
package com.evlarex.siwaslu2020.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.SplashScreen;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.GPSTracker;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreate requires the launching intent to carry extras. The Facebook values and any location the
 * user picks end up in both the POST body and the local Pengguna row.
 */
public class RegisterOnFacebookActivity extends AppCompatActivity {

    /**
     * The form fields are read into the strings on the next line only when Submit runs, so edits
     * made after a submit are not seen until the next one.
     */
    EditText metNamaLenkap,metMobile,metTps,metKodePendaftaran;
    String namalengkap, nohp, gender, tps, kodependafataran;
    Toolbar toolbar;

    RadioButton mrbMan, mrbWomen;

    // connection detector class
    private ConnectionDetector cd;

    /**
     * error_code "0" means no location-level error was found. error_pesan collects one line per
     * missing level and is cleared once the error dialog has shown it.
     */
    String error_code, error_pesan = "";

    String IdLevel;

    Spinner msProvisi, msKabupaten, msKecamatan, msKelurahan;

    /**
     * Each name list has a matching id list at the same index, so position i in a spinner maps to
     * id i. Index 0 is always the placeholder entry with id "0".
     */
    private ArrayList<String> listProvinsi, listIDProvinsi;
    private ArrayList<String> listKabupaten, listIDKabupaten;
    private ArrayList<String> listKecamatan, listIDKecamatan;
    private ArrayList<String> listKelurahan, listIDKelurahan;

    /**
     * Being static, these selections are shared by every instance of this activity and outlive a
     * single instance within the process.
     */
    public static String selectprovinsi = "", selectkabupaten = "", selectkecamatan = "", selectkelurahan = "";
    /**
     * The id "0" marks a level as not chosen. InputValidation rejects "0", and the listeners skip
     * loading the child level for it.
     */
    public static String selectidprovinsi = "0", selectidkabupaten = "0", selectidkecamatan = "0", selectidkelurahan = "0";

    LinearLayout mllkabupaten, mllkecamatan, mllkelurahan, mlltps, mllbtnSubmit;

    /**
     * Supplies the API key sent in the Auth header and the base URL for both server calls.
     */
    GlobalVariable gb = new GlobalVariable();

    /**
     * These are overwritten by every JSON parse, whether from assets or from the server, and are
     * read right after being set.
     */
    String err_no, err_msg, err_message;

    private SharedPreferences pref;

    GPSTracker gps;
    /**
     * These stay "0" unless GPSTracker reports it can get a location when addPengguna runs.
     */
    String latitude = "0", longitude = "0";
    String imei = "";

    SQLiteHelper sqldb;

    String facebook_id, facebook_email, facebook_nama, facebook_foto;

    /**
     * One progress dialog is shared by the three location tasks and both server calls, and each
     * path dismisses it when it finishes.
     */
    SweetAlertDialog pDialog;
    String message = "";

    /**
     * A new random UID is made on each onCreate. It is saved encrypted as "guid" there and saved
     * again on successful registration.
     */
    String UID, idregis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_google);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home button is enabled only when an action bar exists. Its press is handled in
        // onOptionsItemSelected as a sign-out.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowHomeEnabled(true);

        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "Registrasi Pengawasan","Pendaftaran untuk pengawasan TPS", R.drawable.logo);

        // getExtras() returns null when the intent has no extras, and getString returns null for
        // an absent key. So a missing key gives a null field, while missing extras fail here.
        facebook_id  = getIntent().getExtras().getString("facebook_id");
        facebook_email  = getIntent().getExtras().getString("facebook_email");
        facebook_nama  = getIntent().getExtras().getString("facebook_nama");
        facebook_foto  = getIntent().getExtras().getString("facebook_foto");

        // The same preference file holds the guid and, after registration, the encrypted login
        // values.
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        sqldb = new SQLiteHelper(this);

        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        metNamaLenkap = (EditText) findViewById(R.id.etNamaLenkap);
        mrbMan        = (RadioButton) findViewById(R.id.rbMan);
        mrbWomen      = (RadioButton) findViewById(R.id.rbWomen);
        metMobile     = (EditText) findViewById(R.id.etMobile);

        msProvisi       = (Spinner) findViewById(R.id.sProvisi);
        msKabupaten     = (Spinner) findViewById(R.id.sKabupaten);
        msKecamatan     = (Spinner) findViewById(R.id.sKecamatan);
        msKelurahan     = (Spinner) findViewById(R.id.sKelurahan);

        metTps          = (EditText) findViewById(R.id.etTps);
        metKodePendaftaran = (EditText) findViewById(R.id.etKodePendaftaran);

        // The name is prefilled from Facebook but can still be edited, and Submit sends whatever
        // the field holds.
        metNamaLenkap.setText(facebook_nama);

        mllkabupaten  = (LinearLayout) findViewById(R.id.llkabupaten);
        mllkecamatan  = (LinearLayout) findViewById(R.id.llkecamatan);
        mllkelurahan  = (LinearLayout) findViewById(R.id.llkelurahan);
        mlltps        = (LinearLayout) findViewById(R.id.lltps);

        // Seeding every list with the placeholder makes position 0 of each spinner mean "not
        // chosen" before any data arrives.
        listProvinsi = new ArrayList<String>();
        listIDProvinsi = new ArrayList<String>();

        listProvinsi.add("Pilih Salah Satu");
        listIDProvinsi.add("0");

        listKabupaten = new ArrayList<String>();
        listIDKabupaten = new ArrayList<String>();

        listKabupaten.add("Pilih Salah Satu");
        listIDKabupaten.add("0");

        listKecamatan = new ArrayList<String>();
        listIDKecamatan = new ArrayList<String>();

        listKecamatan.add("Pilih Salah Satu");
        listIDKecamatan.add("0");

        listKelurahan = new ArrayList<String>();
        listIDKelurahan = new ArrayList<String>();

        listKelurahan.add("Pilih Salah Satu");
        listIDKelurahan.add("0");

        // The province listener records the chosen name and id. For example, picking position 3
        // sets selectidprovinsi to listIDProvinsi.get(3), and a non-"0" id starts Kabupaten, which
        // reads that static field later on its worker thread.
        msProvisi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                try {
                    selectprovinsi = listProvinsi.get(pos);
                    selectidprovinsi = listIDProvinsi.get(pos);
                    // Copying gives the adapter its own list. This keeps it isolated while
                    // loadkabupaten clears and refills listKabupaten on the worker thread.
                    ArrayList<String> shownKabupaten = new ArrayList<String>(listKabupaten);
                    // Choosing the placeholder skips the load, so the child spinner is rebound to
                    // whatever the kabupaten lists last held.
                    if (!selectidprovinsi.equals("0")) {
                        new Kabupaten().execute();
                    }

                    // The child spinner is bound right away to a copy of what listKabupaten held
                    // before the load started.
                    // Kabupaten.onPostExecute binds it again once the filtered rows are loaded.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            RegisterOnFacebookActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKabupaten);

                    msKabupaten.setAdapter(dataAdapter);
                } catch (NullPointerException e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The same pattern applies one level down: it records the kabupaten and, for a real id,
        // starts Kecamatan to load its children.
        msKabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                try {
                    selectkabupaten = listKabupaten.get(pos);
                    selectidkabupaten = listIDKabupaten.get(pos);
                    ArrayList<String> shownKecamatan = new ArrayList<String>(listKecamatan);
                    if (!selectidkabupaten.equals("0")) {
                        new Kecamatan().execute();
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            RegisterOnFacebookActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKecamatan);

                    msKecamatan.setAdapter(dataAdapter);
                }catch (NullPointerException e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The same pattern applies again: it records the kecamatan and, for a real id, starts
        // Kelurahan.
        msKecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                try {
                    selectkecamatan = listKecamatan.get(pos);
                    selectidkecamatan = listIDKecamatan.get(pos);
                    ArrayList<String> shownKelurahan = new ArrayList<String>(listKelurahan);
                    if (!selectidkecamatan.equals("0")) {
                        new Kelurahan().execute();
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            RegisterOnFacebookActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKelurahan);

                    msKelurahan.setAdapter(dataAdapter);
                }catch (NullPointerException e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The last level only records the choice and has no child list to load.
        msKelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                try {
                    selectkelurahan = listKelurahan.get(pos);
                    selectidkelurahan = listIDKelurahan.get(pos);
                }catch (NullPointerException e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Connectivity is checked before Submit, and cekKodeReg checks it again before its own
        // request.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // The province list is loaded once per onCreate, which is why loadprovinsi appends without
        // clearing.
        new Loaddata().execute();

        // commit() writes synchronously, so the new guid is stored before onCreate returns.
        UID = UUID.randomUUID().toString();
        SharedPreferences.Editor editorPref = pref.edit();
        editorPref.putString("guid", Utils.encryption(UID));
        editorPref.commit();
    }

    /**
     * Reads the province asset off the UI thread and binds the spinner afterwards. onPostExecute
     * already runs on the UI thread, so runOnUiThread runs its Runnable immediately.
     */
    class Loaddata extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            loadprovinsi();
            return null;
        }

        protected void onPostExecute(String file_url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This adapter wraps listProvinsi itself rather than a copy, since nothing
                    // refills that list later.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            RegisterOnFacebookActivity.this, android.R.layout.simple_spinner_dropdown_item, listProvinsi);

                    msProvisi.setAdapter(dataAdapter);
                }
            });
        }
    }

    /**
     * Shows the shared progress dialog as non-cancelable, loads kabupaten rows for the current
     * selectidprovinsi, then dismisses the dialog and rebinds the spinner to the refilled list.
     */
    class Kabupaten extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkabupaten(selectidprovinsi);
            return null;
        }

        protected void onPostExecute(String file_url) {
            // Rebinding to the refilled list replaces the placeholder-only copy that the province
            // listener bound right away.
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            RegisterOnFacebookActivity.this, android.R.layout.simple_spinner_dropdown_item, listKabupaten);

                    msKabupaten.setAdapter(dataAdapter);
                }
            });
        }
    }

    /**
     * This mirrors Kabupaten one level down, filtering by selectidkabupaten as read when
     * doInBackground runs.
     */
    class Kecamatan extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkecamatan(selectidkabupaten);
            return null;
        }

        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            RegisterOnFacebookActivity.this, android.R.layout.simple_spinner_dropdown_item, listKecamatan);

                    msKecamatan.setAdapter(dataAdapter);
                }
            });
        }
    }

    /**
     * This mirrors Kabupaten for the last level, loading the per-kecamatan asset for
     * selectidkecamatan.
     */
    class Kelurahan extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            loadkelurahan(selectidkecamatan);
            return null;
        }

        protected void onPostExecute(String file_url) {
            pDialog.dismiss();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            RegisterOnFacebookActivity.this, android.R.layout.simple_spinner_dropdown_item, listKelurahan);

                    msKelurahan.setAdapter(dataAdapter);
                }
            });
        }
    }

    /**
     * Sizes a buffer from available(), reads it with a single read call and decodes it as UTF-8.
     * It returns null on IOException, which makes the callers' strJSON.toString() throw into their
     * catch blocks.
     */
    public String getAssetsJSON(String strName) {
        String json = null;
        try {
            InputStream is = getAssets().open(strName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Expects an object with status, message and a data array of {id, provinsi}. getString coerces
     * values, so a numeric status of 200 also compares equal to "200". Rows are appended after the
     * placeholder.
     */
    private void loadprovinsi() {
        String strJSON = getAssetsJSON("provinsi.json");

        try {
            JSONObject jObject = new JSONObject(strJSON.toString());
            err_no = jObject.getString("status").toString();
            err_msg = jObject.getString("message").toString();

            if (err_no.equals("200")) {
                JSONArray jArray = jObject.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    listIDProvinsi.add(json_data.getString("id").toString());
                    listProvinsi.add(json_data.getString("provinsi").toString());
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content),
                        err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Scans the whole kabupaten asset and keeps rows whose provinsi_id string equals idprovinsi.
     * For example, idprovinsi "11" keeps rows with provinsi_id "11" or 11. The lists are cleared
     * and the placeholder re-added first, so index 0 stays id "0".
     */
    private void loadkabupaten(String idprovinsi) {
        String strJSON = getAssetsJSON("kabupaten.json");

        try {
            JSONObject jObject = new JSONObject(strJSON.toString());
            err_no = jObject.getString("status").toString();
            err_msg = jObject.getString("message").toString();

            if (err_no.equals("200")) {
                pDialog.dismiss();
                listIDKabupaten.clear();
                listKabupaten.clear();

                listKabupaten.add("Pilih Salah Satu");
                listIDKabupaten.add("0");

                JSONArray jArray = jObject.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    if (json_data.getString("provinsi_id").equals(idprovinsi)) {
                        listIDKabupaten.add(json_data.getString("id").toString());
                        listKabupaten.add(json_data.getString("kabupaten").toString());
                    }
                }
                pDialog.dismiss();
            } else {
                Snackbar.make(findViewById(android.R.id.content),
                        err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            // A failure before the clear keeps the previous kabupaten rows, while one during the
            // loop leaves the rows added so far.
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content),
                    "Could not parse malformed JSON:", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Works like loadkabupaten but matches kabupaten_id and fills the kecamatan lists.
     */
    private void loadkecamatan(String idkabupaten) {
        String strJSON = getAssetsJSON("kecamatan.json");

        try {
            JSONObject jObject = new JSONObject(strJSON.toString());
            err_no = jObject.getString("status").toString();
            err_msg = jObject.getString("message").toString();

            if (err_no.equals("200")) {
                listIDKecamatan.clear();
                listKecamatan.clear();

                listKecamatan.add("Pilih Salah Satu");
                listIDKecamatan.add("0");

                JSONArray jArray = jObject.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    if (json_data.getString("kabupaten_id").equals(idkabupaten)) {
                        listIDKecamatan.add(json_data.getString("id").toString());
                        listKecamatan.add(json_data.getString("kecamatan").toString());
                    }
                }

            } else {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content),
                        err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            // Only the dialog is dismissed, so the lists keep whatever state they reached before
            // the failure.
            pDialog.dismiss();
        }
    }

    /**
     * Each kecamatan has its own asset, so idkecamatan "25" reads "kelurahan/25.json". Rows are
     * still filtered by kecamatan_id.
     */
    private void loadkelurahan(String idkecamatan) {
        String strJSON = getAssetsJSON("kelurahan/" + idkecamatan + ".json");

        try {
            JSONObject jObject = new JSONObject(strJSON.toString());
            err_no = jObject.getString("status").toString();
            err_msg = jObject.getString("message").toString();

            if (err_no.equals("200")) {
                listIDKelurahan.clear();
                listKelurahan.clear();

                listKelurahan.add("Pilih Salah Satu");
                listIDKelurahan.add("0");

                JSONArray jArray = jObject.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    if (json_data.getString("kecamatan_id").equals(idkecamatan)) {
                        listIDKelurahan.add(json_data.getString("id").toString());
                        listKelurahan.add(json_data.getString("kelurahan").toString());
                    }
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content),
                        err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {
            // On any failure, such as a missing per-kecamatan file that makes getAssetsJSON return
            // null, the lists reset to just the placeholder. Validation then fails until a
            // loadable kecamatan is chosen.
            listIDKelurahan.clear();
            listKelurahan.clear();

            listKelurahan.add("Pilih Salah Satu");
            listIDKelurahan.add("0");
        }
    }

    /**
     * Copies the form into fields, validates it and, if valid, asks for confirmation before
     * cekKodeReg starts the server steps.
     */
    private void Submit() {
        // This is reset before each validation because InputValidation only ever sets it to "1".
        error_code = "0";

        namalengkap = metNamaLenkap.getText().toString();

        // If neither radio button is checked, gender keeps its previous value, which is null on a
        // first submit.
        if (mrbMan.isChecked()) {
            gender = "L";
        } else if (mrbWomen.isChecked()) {
            gender = "P";
        }

        nohp = metMobile.getText().toString();
        tps = metTps.getText().toString();

        kodependafataran = metKodePendaftaran.getText().toString();

        boolean isValidate = InputValidation();
        // Only the location errors reach this dialog. Empty text fields are flagged on the fields
        // themselves with setError.
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }

        // Cancel just closes the prompt, while confirm starts the registration code check.
        if (isValidate) {
            new SweetAlertDialog(RegisterOnFacebookActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda sudah yakin data anda sudah benar?")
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
                            cekKodeReg();
                        }
                    })
                    .show();
        }
    }

    /**
     * Shows progress, reads GPS if available and builds a client whose timeouts, in seconds, come
     * from string resources. It then posts a multipart form to the base URL plus
     * "pengguna/facebook" with the Auth header and handles the reply asynchronously.
     */
    private void addPengguna() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        gps = new GPSTracker(this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            double lat = gps.getLatitude();
            double lon = gps.getLongitude();

            latitude = Double.toString(lat);
            longitude = Double.toString(lon);

        }

        // Integer.valueOf throws NumberFormatException if a timeout resource is not an integer.
        // The outer catch then dismisses progress and shows the exception text.
        OkHttpClient client = null;
        try {
            client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            // IdLevel, tipelogin and Aktif are fixed values. Each location level is sent as both
            // its id and its name from the static selections.
            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("IdLevel", "1")
                    .addFormDataPart("tipelogin", "Facebook")
                    .addFormDataPart("NamaLengkap", namalengkap)
                    .addFormDataPart("Telepon", nohp)
                    .addFormDataPart("Login", facebook_id)
                    .addFormDataPart("Email", facebook_email)
                    .addFormDataPart("LP", gender)
                    .addFormDataPart("Provinsi", selectidprovinsi)
                    .addFormDataPart("NamaProvinsi", selectprovinsi)
                    .addFormDataPart("KabKota", selectidkabupaten)
                    .addFormDataPart("NamaKabupaten", selectkabupaten)
                    .addFormDataPart("Kecamatan", selectidkecamatan)
                    .addFormDataPart("NamaKecamatan", selectkecamatan)
                    .addFormDataPart("Kelurahan", selectidkelurahan)
                    .addFormDataPart("NamaKelurahan", selectkelurahan)
                    .addFormDataPart("Tps", tps)
                    .addFormDataPart("LastLat", latitude)
                    .addFormDataPart("LastLng", longitude)
                    .addFormDataPart("Photo", facebook_foto)
                    .addFormDataPart("Aktif", "1")
                    .build();

            Request request = new Request.Builder()
                    .header("Auth", gb.getAPIKey())
                    .url(gb.getUrlAPI(getApplicationContext()) + "pengguna/facebook")
                    .post(formBody)
                    .build();

            // enqueue runs these callbacks on an OkHttp worker thread, which is why the success
            // dialog is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server) + e.toString(), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string before parsing, so its length is
                    // bounded only by the server's reply.
                    final String result = response.body().string();
                    try {
                        JSONObject jobject = new JSONObject(result);
                        err_no = jobject.getString("status").toString();
                        err_msg = jobject.getString("message").toString();
                        // A "200" status means the server created the user. Its data object must
                        // contain ID, Aktif and AktifTgl, or the catch below reports a conversion
                        // error.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            JSONObject jData = jobject.getJSONObject("data");

                            String id = jData.getString("ID");
                            String aktif = jData.getString("Aktif");
                            String aktiftgl = jData.getString("AktifTgl");

                            // Integer.valueOf(id) throws on a non-numeric ID, which lands in the
                            // catch below. The row combines form values, Facebook extras and the
                            // server's reply.
                            sqldb.addPengguna(new Pengguna(Integer.valueOf(id), "1", "Facebook", namalengkap, "", nohp, facebook_email, "", "", gender, facebook_id, "", "", facebook_foto, selectidprovinsi, selectprovinsi, selectidkabupaten, selectkabupaten, selectidkecamatan, selectkecamatan, selectidkelurahan, selectkelurahan, tps, aktif, "1", "", "", aktiftgl));

                            // Every value but tipelogin is stored encrypted with Utils.encryption. For isLogin
                            // the key name itself is encrypted too, so readers must look it up as
                            // Utils.encryption("isLogin").
                            SharedPreferences.Editor editorPref = pref.edit();
                            editorPref.putString("IdLevel", Utils.encryption("1"));
                            editorPref.putString("user_id", Utils.encryption(id));
                            editorPref.putString("username", Utils.encryption(facebook_id));
                            editorPref.putString("tipelogin", "Facebook");
                            editorPref.putString("guid", Utils.encryption(UID));
                            editorPref.putBoolean(Utils.encryption("isLogin"), true);
                            // commit() writes synchronously, so the login values are stored before
                            // SplashScreen can read them.
                            editorPref.commit();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(RegisterOnFacebookActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Pendaftaran berhasil, Silahkan  Masuk :)")
                                            .setConfirmText("Masuk")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();

                                                    // finish() removes this form, so back from
                                                    // SplashScreen does not return to it.
                                                    Intent i = new Intent(RegisterOnFacebookActivity.this, SplashScreen.class);
                                                    startActivity(i);
                                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                    finish();
                                                }
                                            }).show();
                                }
                            });
                        } else {
                            // Any other status shows the server's message and leaves the form as
                            // it was for another try.
                            pDialog.dismiss();

                            Snackbar.make(findViewById(android.R.id.content),
                                    err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();

                        Snackbar.make(findViewById(android.R.id.content),
                                getString(R.string.text_jcul_convert),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Throwable t) {
            // This catches failures while building the client, form or request, before any network
            // call is made.
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content),
                    t.toString(), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a GET to the base URL plus "kode_registrasi?kode=" followed by the typed code, using a
     * default OkHttpClient. A "200" reply leads to addPengguna, and any other outcome shows a
     * snackbar.
     */
    private void cekKodeReg() {
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("Auth", gb.getAPIKey())
                    .url(gb.getUrlAPI(RegisterOnFacebookActivity.this) + "kode_registrasi?kode=" + kodependafataran)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();

                    Snackbar.make(findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    try {
                        JSONObject jobject = new JSONObject(result);
                        err_no = jobject.getString("status").toString();
                        err_msg = jobject.getString("message").toString();
                        // On "200" the field takes the server's "kode" value, replacing what the
                        // user typed.
                        if (err_no.equals("200")) {
                            JSONObject jData = jobject.getJSONObject("data");
                            kodependafataran = jData.getString("kode");

                            // addPengguna shows the dialog and reads resources, so it is started
                            // on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    addPengguna();
                                }
                            });
                        } else {
                            pDialog.dismiss();

                            Snackbar.make(findViewById(android.R.id.content),
                                    err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        // Any parse failure dismisses the dialog and shows a message to the user.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content),
                                getString(R.string.text_jcul_convert),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            pDialog.dismiss();

            Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.text_no_connection),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Runs every check instead of stopping at the first failure. For example, an empty TPS with no
     * kelurahan chosen flags metTps, appends "- Kelurahan belum dipilih\n", sets error_code to "1"
     * and returns false.
     */
    private boolean InputValidation() {
        boolean isValidate = true;

        if (TextUtils.isEmpty(namalengkap)) {
            metNamaLenkap.setError("Nama lengkap harus diisi");
            isValidate = false;
        }

        if (TextUtils.isEmpty(nohp)) {
            metMobile.setError("Nomor handphone harus diisi");
            isValidate = false;
        }

        if (TextUtils.isEmpty(tps)) {
            metTps.setError("TPS harus diisi");
            isValidate = false;
        }

        // The location checks compare against the placeholder id "0", which each spinner's
        // position 0 maps to.
        if (selectidprovinsi.equals("0")) {
            error_pesan += "- Provinsi belum dipilih\n";
            error_code = "1";
            isValidate = false;
        }

        if (selectidkabupaten.equals("0")) {
            error_pesan += "- Kabupaten belum dipilih\n";
            error_code = "1";
            isValidate = false;
        }

        if (selectidkecamatan.equals("0")) {
            error_pesan += "- Kecamatan belum dipilih\n";
            error_code = "1";
            isValidate = false;
        }

        if (selectidkelurahan.equals("0")) {
            error_pesan += "- Kelurahan belum dipilih\n";
            error_code = "1";
            isValidate = false;
        }

        return isValidate;
    }

    /**
     * Shows a custom dialog with no title, a transparent background and an animation. The content
     * views are looked up after show(), once the dialog has built its layout, and the OK area
     * dismisses it.
     */
    public void dialog(String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogLayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvContent.setText(content);
        tvTitle.setText(title);
        llok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as dialog but with a different layout, and the content is rendered as HTML through
     * Html.fromHtml.
     */
    public void dialogkoten(String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_konten, null);
        dialog.setView(dialogLayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvContent.setText(Html.fromHtml(content));
        tvTitle.setText(title);
        llok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Home revokes the app's Facebook permissions with a Graph DELETE on /me/permissions/. When
     * that completes, it clears user_id, sets the encrypted isLogin flag to false and returns to
     * LoginActivity. Every item also falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                //// Creating a graph handle
                GraphRequest handle = new GraphRequest(AccessToken.getCurrentAccessToken(),"/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        SharedPreferences.Editor editorPref = pref.edit();
                        editorPref.putString("user_id", "");
                        editorPref.putBoolean(Utils.encryption("isLogin"), false);
                        editorPref.commit();

                        Intent i = new Intent(RegisterOnFacebookActivity.this, LoginActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        finish();
                    }
                });
                // executeAsync returns at once, so LoginManager.logOut runs before the revoke
                // callback fires.
                handle.executeAsync();

                LoginManager.getInstance().logOut();
        }
        return super.onOptionsItemSelected(item);
    }
}
