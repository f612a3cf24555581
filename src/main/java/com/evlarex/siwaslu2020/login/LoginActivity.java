/*
 * Runs the app's sign-in screen: a user gets in by username and password against a web API, by a
 * Google or Facebook account matched on email, or offline against user rows kept in a local SQLite
 * table. onCreate wires the form and buttons, starts Firestore reads that can show a maintenance
 * or update dialog and that store the API base URL in shared preferences, refills remembered
 * credentials and asks for runtime permissions. Each online path calls the API asynchronously
 * through OkHttp and reads a JSON reply whose status "200" means success. On success it writes
 * encrypted session values to shared preferences, replaces the local user row, starts SplashScreen
 * and finishes. The fields username, password, err_no and err_msg are shared between click
 * handlers and network callbacks, so each new request overwrites what the previous one left.
 */
package com.evlarex.siwaslu2020.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evlarex.siwaslu2020.LoginRegisterActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.SplashScreen;
import com.evlarex.siwaslu2020.WorldVariable;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.register.LoginRegisterOnGoogleActivity;
import com.evlarex.siwaslu2020.register.RegisterOnFacebookActivity;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.GPSTracker;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity{
    // LOG TAG
    private static final String TAG = "AndroidClarified";

    // Variables
    private static final int RC_SIGN_IN = 9001;

    FirebaseFirestore firestore;
    /**
     * username and password are filled by the login click handler and read later by the offline
     * snackbar action and by loadlogin's success branch; err_no and err_msg are overwritten by
     * every API response.
     */
    String username, password, error_code, err_no, err_msg, token, facebook_foto, versionName;
    /**
     * One-time code returned by the mail endpoint; only sendemail sets it, and it stays empty
     * until that request succeeds.
     */
    String kodeotp = "";
    private String result;
    EditText metUsername, metPassword;
    Button btnLogin, btnDaftar;
    TextView mtvLupapassword;
    private CheckBox mRememberMeCheckbox;
    /**
     * Progress dialog shared by the Google, Facebook and mail requests; password login shows
     * progressDialog instead.
     */
    SweetAlertDialog pDialog;
    /**
     * Private preferences file holding the API base URL, the remember-me flag and the session
     * values written after each successful login.
     */
    private SharedPreferences pref;
    /**
     * Reset to false on every login click and set to true when either field is empty.
     */
    Boolean cancel;
    AppCompatDialog progressDialog;
    private ConnectionDetector cd;
    int masuk = 0;
    /**
     * Request code for the single batched permission request made by checkAndRequestPermissions.
     */
    private final int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x7D;
    private AnimationDrawable animationDrawable;
    SQLiteHelper sqldb;
    /**
     * Supplies the value sent in the API key header and the base URL, which it reads with the
     * application context.
     */
    GlobalVariable gb = new GlobalVariable() ;
    String error_pesan = "";
    /**
     * Starts false, matching the masked password field; the touch listener flips it each time the
     * right-hand icon is tapped.
     */
    boolean showpas;
    private SignInButton mGoogleSignInButton;
    GoogleSignInClient googleSignInClient;
    private SignInButton googleSignInButton;
    private ProgressBar mProgressBar;

    GPSTracker gps;
    CallbackManager callbackManager;
    LoginManager mLoginManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Checked on each login click to choose between the online API call and the offline-login
        // snackbar.
        cd = new ConnectionDetector(this);
        //Memanggil penampung variable
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Local user table: offline login reads it through CekLogin, and every online success
        // replaces the row for the returned user ID.
        sqldb = new SQLiteHelper(this);
        firestore = FirebaseFirestore.getInstance();

        //Memanggil id berdasarkan layout

        metUsername = (EditText) findViewById(R.id.etUsername);
        metPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnDaftar = (Button)findViewById(R.id.btnDaftar);
        mtvLupapassword = (TextView) findViewById(R.id.tvLupapassword);
        mRememberMeCheckbox = (CheckBox) findViewById(R.id.cbRemmember);
        googleSignInButton = (SignInButton) findViewById(R.id.sign_in_button);
        // requestEmail is needed because the API lookup in getPenggunaGoogle is keyed on the
        // account's email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // The messaging token is read synchronously and can be null when none has been generated
        // yet.
        token = FirebaseInstanceId.getInstance().getToken();
        // Turns the right-hand compound drawable of the password field into a show/hide toggle.
        metPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                // Acting only on ACTION_UP makes one tap toggle once instead of reacting to both
                // the press and the release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Counts a tap as hitting the icon when its x is at or beyond the field's
                    // right edge minus the icon width; with a right edge of 1000 and a 48-wide
                    // icon, any x of 952 or more toggles. The layout must give the field a right
                    // drawable, otherwise index 2 is null.
                    if (event.getRawX() >= (metPassword.getRight() - metPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Currently revealed: mask the text again and show the open-eye icon,
                        // which invites revealing.
                        if(showpas){
                            metPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            metPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0,R.drawable.ic_eye_open, 0);
                            showpas = false;
                        }else{
                            // Currently masked: reveal the text and show the closed-eye icon,
                            // which invites hiding.
                            showpas = true;
                            metPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            metPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0,R.drawable.ic_eye_close, 0);
                        }

                        // Returning true consumes the tap on the icon, so the EditText does not
                        // also treat it as a normal touch; taps elsewhere fall through with false.
                        return true;
                    }
                }
                return false;
            }
        });

        // Reads maintenance notices; a matching notice puts a blocking error dialog over the login
        // screen.
        firestore.collection("maintenance2")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Each document is checked on its own, so two matching documents
                            // produce two stacked dialogs.
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                // Every document must carry tipe, pesan, judul and version_name; a
                                // missing field returns null and toString throws inside this
                                // callback.
                                String tipe = document.getData().get("tipe").toString();
                                String pesan = document.getData().get("pesan").toString();
                                String judul = document.getData().get("judul").toString();
                                String versi = document.getData().get("version_name").toString();



                                // Only notices whose version_name equals this literal apply, the
                                // same literal loadversi compares against; tipe "1" is the only
                                // type that shows a dialog, and other values are ignored.
                                if (versi.equals("1.1.1")) {
                                    if (tipe.equals("1")) {
                                        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText(judul)
                                                .setContentText(pesan)
                                                .showCancelButton(false)

                                                .setConfirmText("Tutup")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        // Closing the notice finishes the activity, so the
                                                        // user cannot go on to log in while the notice
                                                        // applies.
                                                        pDialog.dismiss();
                                                        sDialog.dismiss();
                                                        finish();

                                                    }
                                                })
                                                .show();

                                    }
                                }
                            }
                        } else {
                            // A failed read only logs, and the login screen stays usable.
                            Log.w("FAF", "Error getting documents.", task.getException());
                        }
                    }
                });

        // Fetches the API base URL from Firestore and stores it, encrypted, under "apiurl".
        firestore.collection("urlapi")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                // Each document must have a link field, or toString on null
                                // throws.
                                String link = document.getData().get("link").toString();


                                // Every document writes the same key, so when several exist the
                                // last one in result order wins; commit writes synchronously.
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("apiurl",Utils.encryption(link));
                                editor.commit();


                            }
                        } else {
                            Log.w("FAF", "Error getting documents.", task.getException());
                        }
                    }
                });

        // The query above completes asynchronously, so this read sees whatever an earlier launch
        // stored, not this launch's fetch.
        String apiurlfa = pref.getString("apiurl", "");

        Log.d("apiurlfa", apiurlfa);
        // The fixed fallback URL is written only when nothing is stored yet; on a first launch the
        // Firestore callback then overwrites it once the query succeeds.
        if (apiurlfa.equals("")) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("apiurl", "http://203.0.113.65/api-siwaslu2020/");
            editor.commit();
        }
        //Mengisi ulang username dan password jika "ingat saya" aktif
        mRememberMeCheckbox.setChecked(pref.getBoolean("isRememberMe", false));

        // Refills both fields from the values the last successful login saved, passing them
        // through Utils.decryption.
        if (mRememberMeCheckbox.isChecked()) {

            String username = Utils.decryption(pref.getString("username", ""));
            String password = Utils.decryption(pref.getString("password", ""));
            metUsername.setText(username);
            metPassword.setText(password);
        }



        // Attached after setChecked above, so restoring the saved state does not fire a redundant
        // write; from here on, every toggle persists the new state at once.
        mRememberMeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("isRememberMe", mRememberMeCheckbox.isChecked());
                editor.commit();
            }
        });

        // Validates the form, then logs in through the API when a connection is available, or
        // offers an offline login that checks the local table instead.
        btnLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                username = metUsername.getText().toString();
                password = metPassword.getText().toString();
                cancel = false;
                View focusView = null;
                // Both fields are checked before anything is sent, and focus goes to the last
                // field that failed: with both empty, both show errors and the password field gets
                // focus.
                if (TextUtils.isEmpty(username)) {
                    cancel = true;
                    metUsername.setError("Email / Username harus diisi");
                    focusView = metUsername;
                }
                if (TextUtils.isEmpty(password)) {
                    cancel = true;
                    metPassword.setError("Password harus diisi");
                    focusView = metPassword;
                }
                // When cancel is true at least one branch above ran, so focusView is not null
                // here.
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    // The connection check only decides which path runs; a request that still
                    // fails on the network is reported in loadlogin's onFailure.
                    if (cd.isConnectingToInternet()) {
                        loadlogin(username, password);
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG)
                                .setAction("LOGIN OFFLINE", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Matches the username and password captured at the click
                                        // against local rows; those rows exist only after an
                                        // earlier online login stored them.
                                        List<Pengguna> pengguna = sqldb.CekLogin(username, password);
                                        // No match means this user has never logged in online on
                                        // this device, so a danger-coloured message is shown and
                                        // nothing is saved.
                                        if (pengguna.size() == 0) {
                                            Snackbar snackbar = Snackbar
                                                    .make(findViewById(android.R.id.content),
                                                            "Kamu belum memiliki riwayat login", Snackbar.LENGTH_LONG);
                                            snackbar.getView().setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.color_danger));
                                            snackbar.show();
                                        } else {
                                            // Only the first matching row is used for the level,
                                            // ID and login type.
                                            String text_level = pengguna.get(0).getIdLevel();
                                            String text_user_id = String.valueOf(pengguna.get(0).getId());
                                            String text_tipelogin = pengguna.get(0).gettipelogin();

                                            // This action runs on the main thread, so the
                                            // synchronous commit below completes before the queued
                                            // SplashScreen is created. Unlike the online paths,
                                            // this path does not call finish().
                                            Intent intent = new Intent(LoginActivity.this, SplashScreen.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                            //Menyimpan data preferences
                                            SharedPreferences.Editor editor = pref.edit();
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                            // Level, ID, username and password are encrypted;
                                            // tipelogin is stored as plain text; guid gets a fresh
                                            // random value on every login; and the isLogin flag is
                                            // stored under an encrypted key name, so readers must
                                            // encrypt "isLogin" the same way to find it.
                                            editor.putString("IdLevel", Utils.encryption(text_level));
                                            editor.putString("user_id", Utils.encryption(text_user_id));
                                            editor.putString("username", Utils.encryption(username));
                                            editor.putString("password", Utils.encryption(password));
                                            editor.putString("tipelogin", text_tipelogin);
                                            editor.putString("guid", Utils.encryption(UUID.randomUUID().toString()));
                                            editor.putBoolean(Utils.encryption("isLogin"), true);
                                            editor.commit();



                                        }
                                    }
                                });

                        // The 5000 ms duration replaces the LENGTH_LONG given to make, leaving the
                        // user time to tap the offline action.
                        snackbar.setActionTextColor(Color.RED);
                        snackbar.setDuration(5000);
                        snackbar.show();
                    }
                }
            }
        });

        // Opens the password-recovery screen and keeps this one on the back stack.
        mtvLupapassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // Opens the registration choice screen and keeps this one on the back stack.
        btnDaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, LoginRegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        // Starts the interactive Google account picker; the chosen account comes back through
        // onActivityResult with RC_SIGN_IN.
        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
        // Must exist before any Facebook result arrives, since onActivityResult forwards every
        // result to it and registerCallback below binds to it.
        callbackManager = CallbackManager.Factory.create();

        setTitle("Login dengan Facebook");
        final LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);
        // Asks Facebook for profile and email read permissions; the user may still decline email,
        // which the Graph callback allows for.
        loginButton.setReadPermissions(Arrays.asList(
                "public_profile", "email"));

        // Both trackers are created with empty handlers and stored only in locals.
        AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };

        ProfileTracker profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

            }
        };





        // Receives the Facebook login outcome that callbackManager routes from onActivityResult.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("bb",""+loginResult.toString());
                AccessToken accessToken = loginResult.getAccessToken();
                Profile profile = Profile.getCurrentProfile();

                // After login, asks the Graph API for the user's own id, name and email, then
                // hands them to getPenggunaFacebook.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // id and name are required; if either is missing, the
                                    // JSONException is only printed, so no API lookup runs and the
                                    // user sees no message.
                                    String id = object.getString("id");
                                    String name = object.getString("name");
                                    // The profile picture URL is built from the Facebook id rather
                                    // than taken from the response.
                                    facebook_foto = "https://graph.facebook.com/" + id + "/picture?type=large";
                                    // Email is optional; without it an empty string is passed on
                                    // and sent as the email query value.
                                    String email = "";
                                    if (object.has("email")) {
                                        email = object.getString("email");
                                    }

                                    Log.e("sfaf","id:"+id+"img:"+facebook_foto+"email:"+email);
                                    getPenggunaFacebook(id,email,name,facebook_foto);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email"); // Parámetros que pedimos a facebook
                request.setParameters(parameters);
                // Runs the Graph request off the main thread; the callback above fires when it
                // completes.
                request.executeAsync();
            }

            // A cancelled Facebook login leaves the user on this screen with no message.
            @Override
            public void onCancel() {

            }

            // A Facebook error is also dropped without a message or log.
            @Override
            public void onError(FacebookException exception) {

            }
        });
        // Both run on every creation: the version check can show an update-required dialog, and
        // the permission request prompts for whatever is still missing.
        loadversi();
        checkAndRequestPermissions();


    }

    /**
     * Reads app version records from Firestore and shows the update-required dialog when the
     * record for this app's literal version is marked unavailable.
     */
    private void loadversi() {
                firestore.collection("mobile_app_version2")

                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {


                                    for (QueryDocumentSnapshot document : task.getResult()) {
                                        // Each document must carry version_name and status, or
                                        // toString on null throws in this callback.
                                        String versi = document.getData().get("version_name").toString();
                                        String status = document.getData().get("status").toString();
                                        // matches with a plain word and no regex metacharacters is
                                        // true only for the exact string, so status must be
                                        // exactly "Unavailable".
                                        if (versi.equals("1.1.1") && status.matches("Unavailable")) {
                                            // Called once per matching document; a failed query
                                            // only logs below, and the app stays usable.
                                            WorldVariable.updateRequiredDialog(LoginActivity.this);
                                        }

                                    }

                                } else {
                                    Log.w("FAF", "Error getting documents.", task.getException());
                                }
                            }
                        });





    }

    /**
     * Signs in with a Google account already granted to the app without showing UI; success goes
     * down the same path as the interactive flow, and failure is only logged.
     */
    private void silentSignIn() {
        googleSignInClient.silentSignIn().addOnSuccessListener(
                this,
                new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                        onLoggedIn(googleSignInAccount);
                    }
                }
        ).addOnFailureListener(
                this,
                new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "Silent sign in failed", e);
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook callback manager first, which is how the
        // LoginButton's registered callback receives its outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Only the Google picker result, tagged with RC_SIGN_IN, is unpacked here.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onLoggedIn(account);
                Log.d("datagag", String.valueOf(data));
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            }
        }
    }

    /**
     * Passes the account's email, display name and photo to the API lookup; with no photo,
     * String.valueOf turns the null Uri into the text "null".
     */
    private void onLoggedIn(GoogleSignInAccount googleSignInAccount) {
        getPenggunaGoogle(googleSignInAccount.getEmail(),googleSignInAccount.getDisplayName(),String.valueOf(googleSignInAccount.getPhotoUrl()));
    }
    /**
     * Asks the API whether a Google user with this email exists: if so, it stores the session and
     * the local row and opens SplashScreen; if not, it opens the Google registration screen with
     * the account's email, name and photo.
     */
    private void getPenggunaGoogle(final String varemail, final String varnama, final String varfoto) {

        pDialog.setCancelable(false);
        pDialog.show();

        // A new client is built for each call; the three timeouts come from string resources read
        // as whole seconds, and a non-numeric resource makes Integer.valueOf throw before any
        // request is made.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();



        Request request = new Request.Builder()
                .header("Auth", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) + "pengguna?tipelogin=Google&email="+Uri.encode(varemail))
                .get()
                .build();


        // enqueue returns at once; OkHttp calls onFailure or onResponse later on its own worker
        // thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failure such as a timeout or no route: hide the spinner and show
                // the server-connection message.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                snackbar.show();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a string before parsing, so a body that is not JSON
                // fails inside the try below.
                String myResponse = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(myResponse);
                    // Android's getString turns a number into text, so a status sent as 200 or as
                    // "200" both match; a missing status or message throws and lands in the catch.
                    err_no = jsonObj.getString("status").toString();
                    err_msg = jsonObj.getString("message").toString();
                    // Status "200" means the email already has an account; any other status is
                    // treated as unregistered, and the user is sent to registration.
                    if (err_no.equals("200")) {

                        pDialog.dismiss();
                        // Every field below must be present in data; one missing field throws
                        // JSONException before anything is saved, and the user sees the
                        // conversion-error message.
                        JSONObject json = jsonObj.getJSONObject("data");
                        String text_user_id = json.getString("ID");
                        String text_level  = json.getString("IdLevel");
                        String text_tipelogin = json.getString("tipelogin");
                        String text_nama = json.getString("NamaLengkap");
                        String text_hp = json.getString("Telepon");
                        String text_email= json.getString("Email");
                        String text_lp =json.getString("LP");
                        String text_login =json.getString("Login");
                        String text_sandi =json.getString("Sandi");
                        String text_foto =json.getString("Photo");
                        String text_kp=json.getString("Provinsi");
                        String text_namakp =json.getString("NamaProvinsi");
                        String text_kk= json.getString("KabKota");
                        String text_namakk =json.getString("NamaKabupaten");
                        String text_kc=json.getString("Kecamatan");
                        String text_namakc =json.getString("NamaKecamatan");
                        String text_kl=json.getString("Kelurahan");
                        String text_namakl =json.getString("NamaKelurahan");
                        String text_tps =json.getString("Tps");
                        String text_status =json.getString("Aktif");
                        String text_tgl =json.getString("AktifTgl");



                        // Launches SplashScreen and then writes the session, as in the other
                        // success paths.
                        Intent intent = new Intent(LoginActivity.this, SplashScreen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        //Menyimpan data preferences
                        SharedPreferences.Editor editor = pref.edit();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        editor.putString("IdLevel", Utils.encryption(text_level));
                        editor.putString("user_id", Utils.encryption(text_user_id));
                        editor.putString("username", Utils.encryption(varemail));
                        // Google logins store the literal "google" as the password value and a
                        // fixed "Google" login type, with the email as the username.
                        editor.putString("password", Utils.encryption("google"));
                        editor.putString("tipelogin", "Google");
                        editor.putString("guid", Utils.encryption(UUID.randomUUID().toString()));
                        editor.putBoolean(Utils.encryption("isLogin"), true);
                        editor.commit();
                        // Deletes any earlier row for this ID before adding the fresh one, so
                        // offline login later reads the server's latest data; this path passes "1"
                        // in the position where password login passes "0".
                        sqldb.delPengguna(text_user_id);
                        sqldb.addPengguna(new Pengguna(Integer.valueOf(text_user_id), text_level, text_tipelogin, text_nama, "", text_hp, text_email, "", "", text_lp, text_login, text_sandi, "",text_foto, text_kp, text_namakp,
                                text_kk, text_namakk, text_kc, text_namakc, text_kl, text_namakl,text_tps,text_status,"1","","",text_tgl));


                        // Finishing removes the login screen, so back from SplashScreen does not
                        // return here.
                        finish();


                    } else {

                        // Unregistered email: hand the account details to the Google registration
                        // screen and close this one.
                        pDialog.dismiss();
                        Intent login = new Intent(LoginActivity.this, LoginRegisterOnGoogleActivity.class);
                        login.putExtra("google_email",varemail);
                        login.putExtra("google_nama",varnama);
                        login.putExtra("google_foto",varfoto);
                        startActivity(login);
                        finish();


                    }
                } catch (Throwable tr) {

                    // Catches any Throwable from parsing or saving, including a non-numeric ID in
                    // Integer.valueOf, and reports it with the generic conversion message.
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                    snackbar.show();

                }

            }
        });


    }
    /**
     * Same lookup as getPenggunaGoogle but with the Facebook login type: a known email starts the
     * session, and an unknown one opens the Facebook registration screen with id, email, name and
     * photo.
     */
    private void getPenggunaFacebook(final String id, final String email, final String varnama, final String varfoto) {

        pDialog.setCancelable(false);
        pDialog.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();



        Request request = new Request.Builder()
                .header("Auth", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) + "pengguna?tipelogin=Facebook&email="+Uri.encode(email))
                .get()
                .build();


        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                snackbar.show();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String myResponse = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(myResponse);
                    err_no = jsonObj.getString("status").toString();
                    err_msg = jsonObj.getString("message").toString();
                    // As in the Google path, only status "200" counts as an existing account.
                    if (err_no.equals("200")) {

                        pDialog.dismiss();
                        JSONObject json = jsonObj.getJSONObject("data");
                        String text_user_id = json.getString("ID");
                        String text_level  = json.getString("IdLevel");
                        String text_tipelogin = json.getString("tipelogin");
                        String text_nama = json.getString("NamaLengkap");
                        String text_hp = json.getString("Telepon");
                        String text_email= json.getString("Email");
                        String text_lp =json.getString("LP");
                        String text_login =json.getString("Login");
                        String text_sandi =json.getString("Sandi");
                        String text_foto =json.getString("Photo");
                        String text_kp=json.getString("Provinsi");
                        String text_namakp =json.getString("NamaProvinsi");
                        String text_kk= json.getString("KabKota");
                        String text_namakk =json.getString("NamaKabupaten");
                        String text_kc=json.getString("Kecamatan");
                        String text_namakc =json.getString("NamaKecamatan");
                        String text_kl=json.getString("Kelurahan");
                        String text_namakl =json.getString("NamaKelurahan");
                        String text_tps =json.getString("Tps");
                        String text_status =json.getString("Aktif");
                        String text_tgl =json.getString("AktifTgl");



                        Intent intent = new Intent(LoginActivity.this, SplashScreen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        //Menyimpan data preferences
                        SharedPreferences.Editor editor = pref.edit();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        editor.putString("IdLevel", Utils.encryption(text_level));
                        editor.putString("user_id", Utils.encryption(text_user_id));
                        // Facebook sessions store the Facebook id as the username and write no
                        // password key, so any password saved by an earlier login stays as it was.
                        editor.putString("username", Utils.encryption(id));
                        editor.putString("tipelogin", "Facebook");
                        editor.putString("guid", Utils.encryption(UUID.randomUUID().toString()));
                        editor.putBoolean(Utils.encryption("isLogin"), true);
                        editor.commit();
                        // Replaces the local row for this ID, passing "1" in the same position the
                        // Google path does.
                        sqldb.delPengguna(text_user_id);
                        sqldb.addPengguna(new Pengguna(Integer.valueOf(text_user_id), text_level, text_tipelogin, text_nama, "", text_hp, text_email, "", "", text_lp, text_login, text_sandi, "",text_foto, text_kp, text_namakp,
                                text_kk, text_namakk, text_kc, text_namakc, text_kl, text_namakl,text_tps,text_status,"1","","",text_tgl));


                        finish();


                    } else {

                        pDialog.dismiss();
                        // Unknown account: the registration screen receives all four Facebook
                        // values, and this screen finishes.
                        Intent login = new Intent(LoginActivity.this, RegisterOnFacebookActivity.class);
                        login.putExtra("facebook_id",id);
                        login.putExtra("facebook_email",email);
                        login.putExtra("facebook_nama",varnama);
                        login.putExtra("facebook_foto",varfoto);
                        startActivity(login);
                        finish();


                    }
                } catch (Throwable tr) {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                    snackbar.show();

                }

            }
        });


    }

    /**
     * Posts the typed credentials to the login endpoint; a 200 reply is accepted only when the
     * account is active and its level is allowed on mobile.
     */
    private void loadlogin(final String Username, final String Sandi) {

        // A new non-cancelable dialog is created per call, with a transparent window so only the
        // loading layout is visible.
        progressDialog = new AppCompatDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.loading);
        progressDialog.show();

        // The credentials go as multipart form fields named Username and Password.
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Username", Username)
                .addFormDataPart("Password", Sandi)
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();



        // POSTs to the stored base URL plus "login", with the same API key header as the lookups.
        Request request = new Request.Builder()

                .header("Auth", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) + "login")
                .post(formBody)
                .build();


        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                progressDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                snackbar.show();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String myResponse = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(myResponse);
                    err_no = jsonObj.getString("status").toString();
                    err_msg = jsonObj.getString("message").toString();
                    // "200" means the credentials were accepted; the two checks below can still
                    // refuse entry.
                    if (err_no.equals("200")) {

                        // The spinner is dismissed before those checks, so a refusal message
                        // appears with no progress dialog over it.
                        progressDialog.dismiss();
                        JSONObject json = jsonObj.getJSONObject("data");
                        String text_user_id = json.getString("ID");
                        String text_level  = json.getString("IdLevel");
                        String text_tipelogin = json.getString("tipelogin");
                        String text_nama = json.getString("NamaLengkap");
                        String text_hp = json.getString("Telepon");
                        String text_email= json.getString("Email");
                        String text_lp =json.getString("LP");
                        String text_login =json.getString("Login");
                        String text_sandi =json.getString("Sandi");
                        String text_foto =json.getString("Photo");
                        String text_kp=json.getString("Provinsi");
                        String text_namakp =json.getString("NamaProvinsi");
                        String text_kk= json.getString("KabKota");
                        String text_namakk =json.getString("NamaKabupaten");
                        String text_kc=json.getString("Kecamatan");
                        String text_namakc =json.getString("NamaKecamatan");
                        String text_kl=json.getString("Kelurahan");
                        String text_namakl =json.getString("NamaKelurahan");
                        String text_tps =json.getString("Tps");
                        String text_status =json.getString("Aktif");
                        String text_tgl =json.getString("AktifTgl");


                        // Aktif must be exactly "1": for example "0" shows the inactive-account
                        // message and nothing is saved.
                        if(!text_status.equals("1")){

                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), "Mohon maaf user anda belum aktif silahkan hubungi customer service", Snackbar.LENGTH_LONG);
                            snackbar.show();

                        }else {

                            // Accounts with level "6" or "7" are told to use the website instead;
                            // any other level, such as "3", continues to the session setup.
                            if(text_level.equals("6")||text_level.equals("7")){
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(android.R.id.content), "Mohon maaf user tidak dapat masuk ke aplikasi android silahkan masuk melalui WEBSITE", Snackbar.LENGTH_LONG);
                                snackbar.show();

                            }else {

                                Intent intent = new Intent(LoginActivity.this, SplashScreen.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                //Menyimpan data preferences
                                SharedPreferences.Editor editor = pref.edit();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                editor.putString("IdLevel", Utils.encryption(text_level));
                                editor.putString("user_id", Utils.encryption(text_user_id));
                                // The username saved is the shared field set by the click handler,
                                // and the password is the Sandi argument that was just posted;
                                // tipelogin is a fixed literal.
                                editor.putString("username", Utils.encryption(username));
                                editor.putString("password", Utils.encryption(Sandi));
                                editor.putString("tipelogin", "Bawaslu");
                                editor.putString("guid", Utils.encryption(UUID.randomUUID().toString()));
                                editor.putBoolean(Utils.encryption("isLogin"), true);
                                editor.commit();
                                // Replaces the local row for this ID; password login passes "0"
                                // where the social logins pass "1".
                                sqldb.delPengguna(text_user_id);
                                sqldb.addPengguna(new Pengguna(Integer.valueOf(text_user_id), text_level, text_tipelogin, text_nama, "", text_hp, text_email, "", "", text_lp, text_login, text_sandi, "", text_foto, text_kp, text_namakp,
                                        text_kk, text_namakk, text_kc, text_namakc, text_kl, text_namakl, text_tps, text_status, "0", "", "", text_tgl));


                                finish();



                            }


                        }


                    } else {
                        // Any other status shows the server's own message text to the user.
                        progressDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                } catch (Throwable tr) {

                    // Parse or save failures, including a missing data field, end here with the
                    // generic conversion message.
                    progressDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                    snackbar.show();

                }

            }
        });


    }
    /**
     * Asks the mail endpoint to send a verification code to the given address, then opens
     * VerifikasiActivity with the user ID, email and returned code.
     */
    private void sendemail(final String userid, final String email, String toName) {

        pDialog.setCancelable(false);
        pDialog.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();



        // This request sends the key under an API-KEY header, unlike the Auth header the other
        // calls use; the name and email are URL-encoded into the query.
        Request request = new Request.Builder()

                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) +
                        "mail?"+ "toname=" + Uri.encode(toName) + "&" +
                        "toemail=" + Uri.encode(email)
                )
                .get()
                .build();





        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                snackbar.show();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String myResponse = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(myResponse);
                    err_no = jsonObj.getString("status").toString();
                    err_msg = jsonObj.getString("message").toString();
                    // On "200" the code from data.otp is kept in kodeotp for the verification
                    // screen.
                    if (err_no.equals("200")) {

                        pDialog.dismiss();
                        JSONObject json = jsonObj.getJSONObject("data");
                        kodeotp = json.getString("otp");

                        // SweetAlertDialog is built inside runOnUiThread because this callback
                        // runs on OkHttp's worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(LoginActivity.this,

                                        SweetAlertDialog.SUCCESS_TYPE).setTitleText("Kode sudah dikirim!")
                                        .setContentText("Kode Verifikasi sudah dikirim ke email anda, silahkan cek")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                Intent in1 = new Intent(LoginActivity.this, VerifikasiActivity.class);
                                                in1.putExtra("userid", userid);
                                                in1.putExtra("email", email);
                                                in1.putExtra("kodeotp", kodeotp);
                                                startActivity(in1);
                                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                finish();

                                            }
                                        }).show();

                            }
                        });


                    } else {
                        // Any other status shows the server message in an error dialog and leaves
                        // the user here.
                        pDialog.dismiss();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(LoginActivity.this,

                                        SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...")
                                        .setContentText(err_msg)
                                        .show();

                            }
                        });



                    }
                } catch (Throwable tr) {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_jcul_convert), Snackbar.LENGTH_LONG);
                    snackbar.show();

                }

            }
        });



    }
    /**
     * Collects whichever of five runtime permissions are not yet granted and asks for all of them
     * in one system request.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int externalstorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int readPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int recordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        List<String> listPermissionsNeeded = new ArrayList<>();
        // Missing permissions are added in the order location, camera, storage, audio, phone
        // state, which sets their order in the request.
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (externalstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (recordAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Returns false when a request was issued and true only when all five were already
        // granted; the user's answer arrives later through the activity's permission-result
        // callback.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    /**
     * Press counter for the double-back exit; 1 means the next press only shows the warning.
     */
    int countback = 1;
    @Override
    public void onBackPressed() {
        // First press shows the warning; a second press while it is still visible leaves. Example:
        // the first press sees 1 and shows the snackbar, the counter becomes 2, and the second
        // press sees 2 and calls exit().
        if (countback == 1){
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content),
                            "Tap sekali lagi untuk tutup aplikasi.", Snackbar.LENGTH_LONG);
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    // When the warning disappears, the counter resets, so a later single press
                    // warns again instead of leaving.
                    countback = 1;
                }
            });
            snackbar.show();
        }else{
            exit();
        }
        // Incremented after every press, so after exit() it stays above 1 until the snackbar's
        // dismissal resets it.
        countback +=1;


    }
    /**
     * Leaves by bringing up the home screen; the activity is not finished, so the app stays in the
     * background.
     */
    public void exit() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the home activity start in its own task rather than on top of this app's
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
