package com.evlarex.siwaslu2020.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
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

import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be started with an intent whose extras hold google_email, google_nama, google_foto and
 * idlevel, because onCreate reads all four through getExtras() before any view is used.
 */
public class RegisterOnGoogleActivity extends AppCompatActivity {

    LinearLayout mllbtnSubmit;
    Toolbar toolbar;
    EditText metNamaLenkap, metMobile, metTps, metKodePendaftaran;
    Spinner msProvisi, msKabupaten, msKecamatan, msKelurahan;
    RadioButton mrbMan, mrbWomen;
    CheckBox mrbOnline;
    private ConnectionDetector cd;
    String err_message, UID;
    /**
     * latitude and longitude start as "0" and are replaced only when GPSTracker reports it can get
     * a location, so a registration without a fix sends "0" for both; error_pesan gathers region
     * validation messages and is emptied after they are shown.
     */
    String error_pesan = "", latitude = "0", longitude = "0", imei = "", message = "";
    FirebaseFirestore firestore;
    GPSTracker gps;
    LinearLayout mllkabupaten, mllkecamatan, mllkelurahan,mlltps;
    SweetAlertDialog pDialog;
    SQLiteHelper sqldb;
    /**
     * idlevel comes from the intent: "1" makes TPS mandatory and adds it to the form, "2" hides
     * the TPS row. kodependafataran holds the entered registration code and is compared against
     * Firestore in cekKodeReg.
     */
    String idlevel,kodependafataran, idregis;
    /**
     * err_no and err_msg hold the status and message of the most recently parsed JSON, written by
     * every loader and network callback; error_code is set to "0" at each submit and to "1" by any
     * missing region choice.
     */
    String err_no, err_msg, error_code;
    GlobalVariable globalVariable = new GlobalVariable();
    String google_email, google_nama, google_foto;

    /**
     * Each name list is parallel to its ID list: position i in one matches position i in the
     * other. Every reset path in this class puts the placeholder "Pilih Salah Satu" with ID "0" at
     * index 0.
     */
    private ArrayList<String> listProvinsi, listKabupaten, listKecamatan, listKelurahan;
    private ArrayList<String> listIDProvinsi, listIDKabupaten, listIDKecamatan, listIDKelurahan;
    /**
     * Current region choice per level; an ID of "0" means the placeholder is selected, which
     * InputValidation rejects. Being static, these keep their values across instances of this
     * activity within the same process.
     */
    public static String selectprovinsi = "", selectidprovinsi = "0", selectkabupaten = "", selectidkabupaten = "0", selectkecamatan = "", selectidkecamatan = "0", selectkelurahan = "", selectidkelurahan = "0";
    private SharedPreferences pref;
    String IdLevel,namalengkap, gender, nohp, tps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_google);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        cd = new ConnectionDetector(RegisterOnGoogleActivity.this);
        Utils.setupActionBar(this, R.id.toolbar, true, "Registrasi Pengawasan", "Pendaftaran untuk pengawasan", R.drawable.logo);

        // Google account data handed over by the sign-in screen; the name pre-fills the full-name
        // field, while email and photo go straight into the submitted form.
        google_email = getIntent().getExtras().getString("google_email");
        google_nama = getIntent().getExtras().getString("google_nama");
        google_foto = getIntent().getExtras().getString("google_foto");

        idlevel = getIntent().getExtras().getString("idlevel");

        // The same preference file later receives the guid, the user id and the login flag.
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Single progress dialog reused by every loader, the code check and the registration call.
        pDialog = new SweetAlertDialog(RegisterOnGoogleActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);
        firestore = FirebaseFirestore.getInstance();
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        metNamaLenkap = (EditText) findViewById(R.id.etNamaLenkap);
        mrbMan = (RadioButton) findViewById(R.id.rbMan);
        mrbWomen = (RadioButton) findViewById(R.id.rbWomen);
        metMobile = (EditText) findViewById(R.id.etMobile);
        msProvisi = (Spinner) findViewById(R.id.sProvisi);
        msKabupaten = (Spinner) findViewById(R.id.sKabupaten);
        msKecamatan = (Spinner) findViewById(R.id.sKecamatan);
        msKelurahan = (Spinner) findViewById(R.id.sKelurahan);
        metTps = (EditText)findViewById(R.id.etTps);
        metKodePendaftaran = (EditText)findViewById(R.id.etKodePendaftaran);
        mrbOnline = (CheckBox) findViewById(R.id.cb_online);
        metNamaLenkap.setText(google_nama);

        mllkabupaten = (LinearLayout) findViewById(R.id.llkabupaten);
        mllkecamatan = (LinearLayout) findViewById(R.id.llkecamatan);
        mllkelurahan = (LinearLayout) findViewById(R.id.llkelurahan);
        mlltps = (LinearLayout) findViewById(R.id.lltps);
        // Only "2" hides the TPS row; InputValidation demands a TPS only when idlevel is "1".
        if (idlevel.equals("2")){
            mlltps.setVisibility(View.GONE);
        }

        // Seed every level with the placeholder so each spinner has an index 0 (ID "0") before any
        // data arrives.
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


        // When a province is picked, store its name and ID by position, then load regencies for
        // it. For example, choosing position 3 sets selectidprovinsi to listIDProvinsi.get(3).
        msProvisi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    selectprovinsi = listProvinsi.get(position);
                    selectidprovinsi = listIDProvinsi.get(position);
                    // The copy is taken before any loader runs, so the regency spinner at once
                    // shows the list as it stands now; the offline Kabupaten task puts the
                    // refreshed live list on the spinner in its onPostExecute.
                    ArrayList<String> shownKabupaten = new ArrayList<String>(listKabupaten);
                    // The placeholder (ID "0") starts no load, so returning to "Pilih Salah Satu"
                    // simply re-shows the current regency list.
                    if (!selectidprovinsi.equals("0")) {
                        // The online checkbox chooses between the API loader and the bundled-asset
                        // loader; the same rule applies at every level below.
                        if (mrbOnline.isChecked()) {
                            new KabupatenApi().execute();
                        } else {
                            new Kabupaten().execute();
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterOnGoogleActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKabupaten);
                    msKabupaten.setAdapter(adapter);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Regency choice: same pattern as the province listener, recording the selection and
        // loading the districts for selectidkabupaten.
        msKabupaten.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    selectkabupaten = listKabupaten.get(position);
                    selectidkabupaten = listIDKabupaten.get(position);
                    ArrayList<String> shownKecamatan = new ArrayList<String>(listKecamatan);
                    if (!selectidkabupaten.equals("0")) {
                        if (mrbOnline.isChecked()) {
                            new KecamatanApi().execute();
                        } else {
                            new Kecamatan().execute();
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterOnGoogleActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKecamatan);
                    msKecamatan.setAdapter(adapter);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // District choice: records the selection and loads the villages for selectidkecamatan,
        // whose asset file is named after that ID.
        msKecamatan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    selectkecamatan = listKecamatan.get(position);
                    selectidkecamatan = listIDKecamatan.get(position);
                    ArrayList<String> shownKelurahan = new ArrayList<String>(listKelurahan);
                    if (!selectidkecamatan.equals("0")) {
                        if (mrbOnline.isChecked()) {
                            new KelurahanApi().execute();
                        } else {
                            new Kelurahan().execute();
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterOnGoogleActivity.this, android.R.layout.simple_spinner_dropdown_item, shownKelurahan);
                    msKelurahan.setAdapter(adapter);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Last level, so it only records the chosen village name and ID, which InputValidation and
        // addPengguna read later.
        msKelurahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    selectkelurahan = listKelurahan.get(position);
                    selectidkelurahan = listIDKelurahan.get(position);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Submitting needs a connection, because the code check and the registration both go over
        // the network; without one only a snackbar appears.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Provinces are loaded from the assets at start-up, matching the online checkbox being
        // unticked at that point.
        new Loaddata().execute();

        // A fresh random UUID is stored encrypted under "guid" each time the screen is created;
        // addPengguna replaces it with another random value once registration succeeds.
        UID = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("guid", Utils.encryption(UID));
        editor.commit();

        // Switching the data source clears all eight lists back to the placeholder and reloads
        // provinces from the newly chosen source; lower levels refill only when the user selects
        // again from the level above.
        mrbOnline.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischackec) {
                if (ischackec) {
                    listIDProvinsi.clear();
                    listProvinsi.clear();
                    listIDKabupaten.clear();
                    listKabupaten.clear();
                    listIDKecamatan.clear();
                    listKecamatan.clear();
                    listIDKelurahan.clear();
                    listKelurahan.clear();

                    listProvinsi.add("Pilih Salah Satu");
                    listIDProvinsi.add("0");

                    listKabupaten.add("Pilih Salah Satu");
                    listIDKabupaten.add("0");

                    listKecamatan.add("Pilih Salah Satu");
                    listIDKecamatan.add("0");

                    listKelurahan.add("Pilih Salah Satu");
                    listIDKelurahan.add("0");

                    new LoadprovinsiApi().execute();
                } else {
                    listIDProvinsi.clear();
                    listProvinsi.clear();
                    listIDKabupaten.clear();
                    listKabupaten.clear();
                    listIDKecamatan.clear();
                    listKecamatan.clear();
                    listIDKelurahan.clear();
                    listKelurahan.clear();

                    listProvinsi.add("Pilih Salah Satu");
                    listIDProvinsi.add("0");

                    listKabupaten.add("Pilih Salah Satu");
                    listIDKabupaten.add("0");

                    listKecamatan.add("Pilih Salah Satu");
                    listIDKecamatan.add("0");

                    listKelurahan.add("Pilih Salah Satu");
                    listIDKelurahan.add("0");

                    new Loaddata().execute();
                }

            }
        });

    }

    /**
     * Reads a whole asset file as UTF-8 by sizing the buffer from available() and reading it in
     * one call. It returns null when the file cannot be opened, and since every caller calls
     * toString() on the result, a missing file ends up in that caller's catch block.
     */
    public String getAssetsJSON(String filename) {
        String json = null;
        try {
            InputStream inputstream = getAssets().open(filename);
            int size = inputstream.available();
            byte[] buffer = new byte[size];
            inputstream.read(buffer);
            inputstream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Runs in Loaddata's background step. When status is "200" it rebuilds both province lists
     * from the "data" array, with placeholder first; otherwise it shows the file's message. Parse
     * failures are swallowed, leaving the lists unchanged.
     */
    private void loadprovinsi() {
        String filename = "provinsi.json";
        String strJSON = getAssetsJSON(filename);
        try {
            JSONObject json = new JSONObject(strJSON.toString());
            err_no = json.getString("status").toString();
            err_msg = json.getString("message").toString();

            if (err_no.equals("200")) {
                listIDProvinsi.clear();
                listProvinsi.clear();
                listProvinsi.add("Pilih Salah Satu");
                listIDProvinsi.add("0");
                // Each entry adds its "id" and "provinsi" values at the same position in the two
                // lists, which keeps the parallel-index rule.
                final JSONArray arrayJson = json.getJSONArray("data");
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject ObjJ = arrayJson.getJSONObject(i);
                    listIDProvinsi.add(ObjJ.getString("id").toString());
                    listProvinsi.add(ObjJ.getString("provinsi").toString());
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable tx) {
        }
    }

    /**
     * Reads all of kabupaten.json and keeps only rows whose provinsi_id string equals idpro. For
     * example, with idpro "11" a row with provinsi_id "11" is kept and one with "12" is skipped.
     * On a parse failure it dismisses the dialog and shows a snackbar.
     */
    private void loadkabupaten(final String idpro) {
        String filename = "kabupaten.json";
        String strJSON = getAssetsJSON(filename);
        try {
            JSONObject json = new JSONObject(strJSON.toString());
            err_no = json.getString("status").toString();
            err_msg = json.getString("message").toString();

            if (err_no.equals("200")) {
                pDialog.dismiss();
                listIDKabupaten.clear();
                listKabupaten.clear();
                listKabupaten.add("Pilih Salah Satu");
                listIDKabupaten.add("0");
                final JSONArray arrayJson = json.getJSONArray("data");
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject ObjJ = arrayJson.getJSONObject(i);
                    // The comparison is exact string equality, so an ID stored as "11" does not
                    // match "011".
                    if (ObjJ.getString("provinsi_id").equals(idpro)) {
                        listIDKabupaten.add(ObjJ.getString("id").toString());
                        listKabupaten.add(ObjJ.getString("kabupaten").toString());
                    }
                }
                pDialog.dismiss();
            } else {
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable tx) {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), "Could not parse malformed JSON:", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Same filtering as loadkabupaten, over kecamatan.json by kabupaten_id. On a parse failure
     * only the dialog is dismissed and the lists keep their previous entries.
     */
    private void loadkecamatan(final String idkab) {
        String filename = "kecamatan.json";
        String strJSON = getAssetsJSON(filename);
        try {
            JSONObject json = new JSONObject(strJSON.toString());
            err_no = json.getString("status").toString();
            err_msg = json.getString("message").toString();

            if (err_no.equals("200")) {
                listIDKecamatan.clear();
                listKecamatan.clear();
                listKecamatan.add("Pilih Salah Satu");
                listIDKecamatan.add("0");
                final JSONArray arrayJson = json.getJSONArray("data");
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject ObjJ = arrayJson.getJSONObject(i);
                    if (ObjJ.getString("kabupaten_id").equals(idkab)) {
                        listIDKecamatan.add(ObjJ.getString("id").toString());
                        listKecamatan.add(ObjJ.getString("kecamatan").toString());
                    }
                }
            } else {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable tx) {
            pDialog.dismiss();
        }
    }

    /**
     * Village data is split into one asset file per district, such as
     * kelurahan/<idkecamatan>.json, and rows are still filtered by kecamatan_id. A missing or
     * unreadable file resets the list to just the placeholder, so the village spinner then offers
     * nothing to choose.
     */
    private void loadkelurahan(final String idkecamatan) {
        String filename = "kelurahan/" + idkecamatan + ".json";

        String strJSON = getAssetsJSON(filename);
        try {
            JSONObject json = new JSONObject(strJSON.toString());
            err_no = json.getString("status").toString();
            err_msg = json.getString("message").toString();

            if (err_no.equals("200")) {
                listIDKelurahan.clear();
                listKelurahan.clear();
                listKelurahan.add("Pilih Salah Satu");
                listIDKelurahan.add("0");
                final JSONArray arrayJson = json.getJSONArray("data");
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject ObjJ = arrayJson.getJSONObject(i);
                    if (ObjJ.getString("kecamatan_id").equals(idkecamatan)) {
                        listIDKelurahan.add(ObjJ.getString("id").toString());
                        listKelurahan.add(ObjJ.getString("kelurahan").toString());
                    }
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable tx) {
            listIDKelurahan.clear();
            listKelurahan.clear();
            listKelurahan.add("Pilih Salah Satu");
            listIDKelurahan.add("0");
        }
    }

    /**
     * Queues an asynchronous GET for provinces with the API key in the "Auth" header and returns
     * at once. The callback runs on an OkHttp worker thread; on status "200" it passes the "data"
     * array, the field name "provinsi", both province lists and the spinner to
     * RegisterActivity.showApiList.
     */
    private void loadprovinsiapi() {
        System.out.println("prov : " + globalVariable.getUrlAPI(RegisterOnGoogleActivity.this));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().header("Auth", globalVariable.getAPIKey()).url(globalVariable.getUrlAPI(RegisterOnGoogleActivity.this) + "provinsi?sni=1").get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure only dismisses the progress dialog and shows a snackbar; the
                // lists keep their current contents.
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    // The response body is read exactly once here; a non-JSON body throws and is
                    // caught below, where only the dialog is dismissed.
                    JSONObject json = new JSONObject(response.body().string().toString());
                    err_no = json.getString("status").toString();
                    err_msg = json.getString("message").toString();
                    if (err_no.equals("200")) {
                        final JSONArray arrayJson = json.getJSONArray("data");
                        pDialog.dismiss();
                        RegisterActivity.showApiList(RegisterOnGoogleActivity.this, arrayJson, "provinsi", listIDProvinsi, listProvinsi, msProvisi);
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable tx) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Regency lookup for province idpro. The ID is appended to the query string as it is, and the
     * "kabupaten" field name tells showApiList which value to use as the label.
     */
    private void loadkabupatenapi(final String idpro) {
        System.out.println("kab : " + globalVariable.getUrlAPI(RegisterOnGoogleActivity.this));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().header("Auth", globalVariable.getAPIKey()).url(globalVariable.getUrlAPI(RegisterOnGoogleActivity.this) + "kabupaten?provinsi_id=" + idpro + "&sni=1").get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string().toString());
                    err_no = json.getString("status").toString();
                    err_msg = json.getString("message").toString();
                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        final JSONArray arrayJson = json.getJSONArray("data");
                        RegisterActivity.showApiList(RegisterOnGoogleActivity.this, arrayJson, "kabupaten", listIDKabupaten, listKabupaten, msKabupaten);
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable tx) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * District lookup for regency idkab, filling the district lists and spinner through
     * showApiList with the field name "kecamatan".
     */
    private void loadkecamatanapi(final String idkab) {
        System.out.println("kec : " + globalVariable.getUrlAPI(RegisterOnGoogleActivity.this));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().header("Auth", globalVariable.getAPIKey()).url(globalVariable.getUrlAPI(RegisterOnGoogleActivity.this) + "kecamatan?kabupaten_id=" + idkab + "&sni=1").get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string().toString());
                    err_no = json.getString("status").toString();
                    err_msg = json.getString("message").toString();
                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        final JSONArray arrayJson = json.getJSONArray("data");
                        RegisterActivity.showApiList(RegisterOnGoogleActivity.this, arrayJson, "kecamatan", listIDKecamatan, listKecamatan, msKecamatan);
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable tx) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Village lookup for district idkecamatan, filling the village lists and spinner through
     * showApiList with the field name "kelurahan".
     */
    private void loadkelurahanapi(final String idkecamatan) {
        System.out.println("kec : " + globalVariable.getUrlAPI(RegisterOnGoogleActivity.this));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().header("Auth", globalVariable.getAPIKey()).url(globalVariable.getUrlAPI(RegisterOnGoogleActivity.this) + "kelurahan?kecamatan_id=" + idkecamatan).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string().toString());
                    err_no = json.getString("status").toString();
                    err_msg = json.getString("message").toString();
                    if (err_no.equals("200")) {
                        final JSONArray arrayJson = json.getJSONArray("data");
                        pDialog.dismiss();
                        RegisterActivity.showApiList(RegisterOnGoogleActivity.this, arrayJson, "kelurahan", listIDKelurahan, listKelurahan, msKelurahan);
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable tx) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Copies the form into fields, validates it, shows any region errors in one dialog, and when
     * everything passes asks for confirmation before checking the registration code.
     */
    private void Submit() {
        error_code = "0";
        namalengkap = metNamaLenkap.getText().toString();
        // Male maps to "L" and female to "P"; if neither radio button is checked, gender keeps
        // whatever it held before, which is null on the first submit.
        if (mrbMan.isChecked()) {
            gender = "L";
        } else if (mrbWomen.isChecked()) {
            gender = "P";
        }
        nohp = metMobile.getText().toString();
        tps = metTps.getText().toString();
        kodependafataran = metKodePendaftaran.getText().toString();

        boolean isDaftarValid = InputValidation();
        // Only the region checks set error_code to "1", so the dialog lists missing region
        // choices, while empty text fields show their errors inline through setError. error_pesan
        // is then emptied so the next submit starts with a fresh list.
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (isDaftarValid) {
            new SweetAlertDialog(RegisterOnGoogleActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    // Confirming closes the dialog before cekKodeReg shows the progress dialog, so
                    // the two never overlap.
                    sDialog.dismiss();
                    cekKodeReg();
                }
            })
                    .show();
        }
    }

    /**
     * Sends the registration form to the server and, on success, saves the returned user locally
     * and marks the session as logged in. It is reached only after a code match, either from
     * cekKodeReg or from cekKodeRegapi.
     */
    private void addPengguna() {
        String today = Utils.getCurrentTimeUsingDate();
        Log.d("today", today);
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        // GPS is read again here, so the coordinates sent are the latest available; without a fix
        // the earlier values, "0" by default, are kept.
        gps = new GPSTracker(RegisterOnGoogleActivity.this);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            this.latitude = Double.toString(latitude);
            this.longitude = Double.toString(longitude);

        }
        try {
            // Timeouts come from string resources parsed as integers; a non-numeric resource
            // throws NumberFormatException, which the outer catch reports as a snackbar holding
            // the exception text.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            // Region IDs and names come from the static selections, and tipelogin is fixed to
            // "Google" because this screen is only for Google sign-in.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("IdLevel", idlevel)
                    .addFormDataPart("tipelogin", "Google")
                    .addFormDataPart("NamaLengkap", namalengkap)
                    .addFormDataPart("Telepon", nohp)
                    .addFormDataPart("Email", google_email)
                    .addFormDataPart("LP", gender)
                    .addFormDataPart("Provinsi", selectidprovinsi)
                    .addFormDataPart("NamaProvinsi", selectprovinsi)
                    .addFormDataPart("KabKota", selectidkabupaten)
                    .addFormDataPart("NamaKabupaten", selectkabupaten)
                    .addFormDataPart("Kecamatan", selectidkecamatan)
                    .addFormDataPart("NamaKecamatan", selectkecamatan)
                    .addFormDataPart("Kelurahan", selectidkelurahan)
                    .addFormDataPart("NamaKelurahan", selectkelurahan)
                    .addFormDataPart("InputTgl", today)
                    .addFormDataPart("LastLat", latitude)
                    .addFormDataPart("LastLng", longitude)
                    .addFormDataPart("Photo", google_foto)
                    .addFormDataPart("Aktif", "1");
            // TPS is part of the form only for level "1", the one level where validation requires
            // it.
            if (idlevel.equals("1")) {
                builder.addFormDataPart("Tps", tps);
            }
            MultipartBody body = builder.build();

            Request request = new Request.Builder().header("Auth", globalVariable.getAPIKey()).url(globalVariable.getUrlAPI(getApplicationContext()) + "pengguna/google").post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server) + e.toString(), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // The body is read outside the try, so an IOException here escapes through
                    // onResponse instead of reaching the catch below.
                    String uridata = response.body().string();
                    try {
                        JSONObject json = new JSONObject(uridata);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONObject object = json.getJSONObject("data");

                            // The server's "data" object must carry ID, Aktif and AktifTgl; a
                            // missing key throws, and the catch shows the text_jcul_convert
                            // message.
                            final String iduser = object.getString("ID");
                            String aktif = object.getString("Aktif");
                            String wkt = object.getString("AktifTgl");

                            // The photo extra can hold the literal text "null"; it is stored
                            // locally as an empty string instead.
                            if (google_foto.equals("null")) {
                                google_foto = "";
                            }

                            // The returned ID is parsed with Integer.valueOf, so a non-numeric ID
                            // throws into the catch below and nothing is saved or marked as logged
                            // in.
                            sqldb.addPengguna(new Pengguna(Integer.valueOf(iduser), idlevel,"Google", namalengkap, "", nohp, google_email, "", "",  gender, "", "", "", google_foto, selectidprovinsi, selectprovinsi, selectidkabupaten, selectkabupaten, selectidkecamatan, selectkecamatan, selectidkelurahan, selectkelurahan, tps, aktif, "1", "", "", wkt));
                            // Values are stored through Utils.encryption, and so is the "isLogin"
                            // key name itself, so any reader must encrypt "isLogin" the same way
                            // to find the flag; tipelogin is stored as plain text.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("IdLevel", Utils.encryption(idlevel));
                            editor.putString("user_id", Utils.encryption(iduser));
                            editor.putString("username", Utils.encryption(google_email));
                            editor.putString("tipelogin", "Google");
                            editor.putString("guid", Utils.encryption(UUID.randomUUID().toString()));
                            editor.putBoolean(Utils.encryption("isLogin"), true);
                            editor.commit();

                            // The success dialog is built through runOnUiThread because this
                            // callback runs on an OkHttp worker thread, not the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(RegisterOnGoogleActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Pendaftaran berhasil, Silahkan  Masuk :)")
                                            .setConfirmText("Masuk")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    // After confirming, the user goes to SplashScreen
                                                    // and this activity finishes, so back does not
                                                    // return to the form.
                                                    Intent intent = new Intent(RegisterOnGoogleActivity.this, SplashScreen.class);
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
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Throwable tx) {
            tx.printStackTrace();
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), tx.toString(), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the progress dialog, refreshes GPS, fetches every document in the Firestore
     * "registrasi" collection and compares each "kode" value with the entered code. On the first
     * match it calls addPengguna and stops; if nothing matches it dismisses the dialog and reports
     * the code as unavailable or expired.
     */
    private void cekKodeReg(){
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            this.latitude = Double.toString(latitude);
            this.longitude = Double.toString(longitude);
        }

        CollectionReference docRef = firestore.collection("registrasi");
        docRef.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    // delBanner on the local database runs whenever the fetch succeeds, before any
                    // code is compared and whether or not a match is found.
                    sqldb.delBanner();
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        String kode = document.getData().get("kode").toString();
                        // String.matches treats the stored code as a regular expression that must
                        // cover the whole input. For example, stored "ABC123" matches input
                        // "ABC123" but not "abc123", and any regex symbols in a stored code act as
                        // pattern syntax.
                        if (kodependafataran.matches(kode)) {
                            // The progress dialog stays up here because addPengguna shows it again
                            // and dismisses it when its request ends.
                            addPengguna();
                            return;
                        }
                    }
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), "kode tidak tersedia/sudah expired", Snackbar.LENGTH_LONG).show();
                } else {
                    Log.w("FAF", "Error getting documents.", task.getException());
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Checks the code through the REST endpoint kode_registrasi instead of Firestore. On status
     * "200" it takes the server's "kode" into kodependafataran, then dismisses the dialog and
     * starts addPengguna on the main thread.
     */
    private void cekKodeRegapi() {
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().header("Auth", globalVariable.getAPIKey()).url(globalVariable.getUrlAPI(this) + "kode_registrasi?kode=" + kodependafataran).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    String uridata = response.body().string();
                    try {
                        JSONObject json = new JSONObject(uridata);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        if (err_no.equals("200")) {
                            JSONObject object = json.getJSONObject("data");
                            kodependafataran = object.getString("kode");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    addPengguna();
                                }
                            });
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable tx) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only if every check passes. isValid becomes true solely through a non-empty
     * name, and every later check can only set it back to false. For example, with name "Ani" and
     * an empty phone, it goes true and then false. It also marks empty fields with setError and
     * adds region messages to error_pesan.
     */
    private boolean InputValidation() {
        boolean isValid = false;

        if (TextUtils.isEmpty(namalengkap)) {
            metNamaLenkap.setError("Nama lengkap harus diisi");
        } else {
            isValid = true;
        }
        if (TextUtils.isEmpty(nohp)) {
            metMobile.setError("Nomor handphone harus diisi");
            isValid = false;
        }
        // TPS is required only for level "1", matching the form, which sends Tps only for that
        // level.
        if (idlevel.equals("1")) {
            if (TextUtils.isEmpty(tps)) {
                metTps.setError("TPS harus diisi");
                isValid = false;
            }
        }
        // An ID of "0" means the placeholder is still selected at that level; each missing level
        // adds its own line to the error message.
        if (selectidprovinsi.equals("0")) {
            error_pesan = error_pesan + "- Provinsi belum dipilih\n";
            error_code = "1";
            isValid = false;
        }
        if (selectidkabupaten.equals("0")) {
            error_pesan = error_pesan + "- Kabupaten belum dipilih\n";
            error_code = "1";
            isValid = false;
        }
        if (selectidkecamatan.equals("0")) {
            error_pesan = error_pesan + "- Kecamatan belum dipilih\n";
            error_code = "1";
            isValid = false;
        }
        if (selectidkelurahan.equals("0")) {
            error_pesan = error_pesan + "- Kelurahan belum dipilih\n";
            error_code = "1";
            isValid = false;
        }

        return isValid;
    }

    /**
     * Shows a borderless, animated dialog with a plain-text title and content from the
     * activity_dialog layout. Its views are looked up only after show(), because the AlertDialog
     * installs the view given to setView when it is first shown.
     */
    public void dialog(String title, String konten) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_dialog, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        final LinearLayout bok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvContent.setText(konten);
        tvTitle.setText(title);

        bok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Same as dialog but with the activity_dialog_konten layout, rendering the content as HTML
     * through Html.fromHtml.
     */
    public void dialogkoten(String title, String konten) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_dialog_konten, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        final LinearLayout bok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvContent.setText(Html.fromHtml(konten));
        tvTitle.setText(title);

        bok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back signs the Google account out, and the completion listener then clears the stored user
     * id and login flag and opens LoginActivity. Returning true consumes the key, so the activity
     * finishes only from that listener, which onComplete runs whether sign-out succeeded or
     * failed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build());
            Task<Void> signOut = mGoogleSignInClient.signOut();

            signOut.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // Only user_id and the encrypted isLogin flag are cleared here; other stored
                    // values such as guid are left unchanged.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("user_id", "");
                    editor.putBoolean(Utils.encryption("isLogin"), false);
                    editor.commit();
                    Intent intent = new Intent(RegisterOnGoogleActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar's home button runs the same sign-out and return-to-login sequence as the back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail()
                                .build());
                Task<Void> signOut = mGoogleSignInClient.signOut();

                signOut.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("user_id", "");
                        editor.putBoolean(Utils.encryption("isLogin"), false);
                        editor.commit();
                        Intent intent = new Intent(RegisterOnGoogleActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        finish();
                    }
                });
                break;
        }
        // After the home case breaks, the default handling still runs and its return value is
        // passed back.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Online province load: onPreExecute shows the progress dialog, and doInBackground only queues
     * the request and returns. onPostExecute therefore runs right after queuing, not after the
     * response, and puts listProvinsi on the spinner as it stands at that moment.
     */
    class LoadprovinsiApi extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            loadprovinsiapi();
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterOnGoogleActivity.this, android.R.layout.simple_spinner_dropdown_item, listProvinsi);
                    msProvisi.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Online regency load for selectidprovinsi. onPostExecute is empty because the list and
     * spinner are handed to showApiList from the network callback, which also dismisses the
     * dialog.
     */
    class KabupatenApi extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            loadkabupatenapi(selectidprovinsi);
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
        }
    }

    /**
     * Online district load for selectidkabupaten; as with KabupatenApi, the network callback
     * dismisses the dialog and passes the data to showApiList.
     */
    class KecamatanApi extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            loadkecamatanapi(selectidkabupaten);
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
        }
    }

    /**
     * Online village load for selectidkecamatan; the dialog is dismissed only by the network
     * callback, not by this task.
     */
    class KelurahanApi extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            loadkelurahanapi(selectidkecamatan);
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
        }
    }

    /**
     * Offline province load used at start-up and when the online box is unticked. It shows no
     * progress dialog, reads provinsi.json in the background, then binds the live province list to
     * the spinner.
     */
    class Loaddata extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            loadprovinsi();
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // onPostExecute already runs on the main thread, so runOnUiThread executes this block
            // at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterOnGoogleActivity.this, android.R.layout.simple_spinner_dropdown_item, listProvinsi);
                    msProvisi.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Offline regency load: shows the dialog, filters kabupaten.json by selectidprovinsi in the
     * background, then dismisses the dialog and replaces the snapshot adapter with the refreshed
     * live regency list.
     */
    class Kabupaten extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            loadkabupaten(selectidprovinsi);
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterOnGoogleActivity.this, android.R.layout.simple_spinner_dropdown_item, listKabupaten);
                    msKabupaten.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Offline district load: filters kecamatan.json by selectidkabupaten, then binds the live
     * district list to its spinner, replacing the snapshot set by the regency listener.
     */
    class Kecamatan extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {

            loadkecamatan(selectidkabupaten);


            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterOnGoogleActivity.this, android.R.layout.simple_spinner_dropdown_item, listKecamatan);
                    msKecamatan.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Offline village load: reads the per-district asset file for selectidkecamatan, then binds
     * the live village list, which holds only the placeholder if that file could not be read.
     */
    class Kelurahan extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {

            loadkelurahan(selectidkecamatan);


            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegisterOnGoogleActivity.this, android.R.layout.simple_spinner_dropdown_item, listKelurahan);
                    msKelurahan.setAdapter(adapter);
                }
            });
        }
    }

}
