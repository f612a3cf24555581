/*
 * Serves as the main screen after login. onCreate reads the signed-in user's row from SQLite into
 * public static fields, subscribes to push topics for the user's region, and draws the toolbar
 * avatar. It also wires the bottom navigation bar so each tap swaps one new fragment into
 * R.id.container. It then starts OkHttp requests in the background that clear and refill local
 * SQLite tables (menu access, governor and regent candidates, news, banners); fillDataMaster runs
 * afterwards on the UI thread to cache candidate photos from Firebase Storage and rebuild the home
 * tab. A Firestore query separately checks whether version 1.1.1 is marked Unavailable. The static
 * fields hold usable values only once onCreate has passed the user lookup, and a missing row or an
 * exception there sends the user to LoginActivity.
 */
package com.evlarex.siwaslu2020;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.evlarex.siwaslu2020.Input.InputActivity;
import com.evlarex.siwaslu2020.akun.ProfileActivity;
import com.evlarex.siwaslu2020.akun.SettingAcount;
import com.evlarex.siwaslu2020.history.HistoryActivity;
import com.evlarex.siwaslu2020.home.Home1Activity;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.model.Banner;
import com.evlarex.siwaslu2020.model.Berita;
import com.evlarex.siwaslu2020.model.Bupati;
import com.evlarex.siwaslu2020.model.Gubernur;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.model.Pengguna;
import com.evlarex.siwaslu2020.model.Versi;
import com.evlarex.siwaslu2020.notif.NotifActivity;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.RoundedTransformation;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it holds the bar of the MainActivity created most recently and is reachable
     * without an instance.
     */
    public static BottomNavigationView mBottomNav;
    /**
     * The value exactly as read from SharedPreferences under "user_id"; user_id below is its
     * Utils.decryption result.
     */
    public static String user_id_cypt;
    /**
     * Decrypted id, used as the SQLite key for the user row, as a push topic, and in the
     * pengguna/id/ URL.
     */
    public static String user_id;
    public static String Login;
    public static String NamaLengkap;
    public static String Photo;
    /**
     * "1" to "5" picks how deep PathLevel goes and which region id becomes a push topic in
     * onCreate.
     */
    public static String level_id;
    public static String level_id_cypt;
    public static String NomorTelepon;
    public static String email;
    /**
     * Slash-joined region ids whose depth follows level_id. A level outside "1" to "5" leaves it
     * unchanged, and because it is static that can be a value set by an earlier instance.
     */
    public static String PathLevel = "";
    public static String tipelogin;
    /**
     * The region ids and names from here down to idtps are copied from the local user row in
     * onCreate and are also used to build request URLs and cache directories.
     */
    public static String idprovinsi;
    public static String namaProvinsi;
    public static String idkabupaten;
    public static String namaKabupaten;
    public static String idkecamatan;
    public static String namaKecamatan;
    public static String idkelurahan;
    public static String namaKelurahan;
    public static String idtps;
    FloatingActionButton mfab;
    /**
     * Set to "AlatBukti/" for every user once the user row has been read.
     */
    public static String AlatBukti = "";

    public static String mResponse;
    AppBarLayout mapbMain;
    /**
     * One progress dialog shared by loadDataMenu, loadLastMenu and loadUpdateMenu, shown on the UI
     * thread and dismissed from OkHttp callbacks.
     */
    SweetAlertDialog pDialog;
    /**
     * Static toolbar avatar; the avatar code in onCreate loads the user's photo or initials into
     * it.
     */
    public static ImageView mivprof;
    /**
     * Local database helper; every load method writes through it, and loadUpdateMenu replaces it
     * with a fresh instance.
     */
    SQLiteHelper sqldb;
    private SharedPreferences pref;

    /**
     * Both tab indexes are reset to 0 in every onCreate.
     */
    public static int setselecttab;
    public static int setselecttabchild;
    FirebaseFirestore firestore ;

    private static final String SELECTED_ITEM = "arg_selected_item";
    private int mSelectedItem;
    /**
     * err_msg and err_no are shared by all the HTTP callbacks below; each callback writes them
     * from the response just before reading them.
     */
    private String err_msg;
    private String err_no;
    private ConnectionDetector cd;

    FirebaseStorage storage;

    Thread subscribeThread;
    /**
     * Static helper that supplies the API key, base URLs, the photo URL prefix, the private
     * directory name and the package name used in paths.
     */
    public static GlobalVariable gb = new GlobalVariable();


    FirebaseDatabase database ;
    /**
     * Index of the bottom bar item shown first, taken from the launching intent with 0 as the
     * default.
     */
    public static int setselectfrag;

    private Home1Activity homeFragment;

    /**
     * InputWaktu and UpdateWaktu carry the timestamp of the last server row from the OkHttp thread
     * to the UI runnable that queries SQLite with it.
     */
    String InputWaktu ="";
    String UpdateWaktu ="";

    String created_date ="";
    String update_date ="";
    /**
     * Set by loadDataVersi when the version list marks 1.1.1 as Unavailable.
     */
    boolean update = false;
    /**
     * Back presses counted by onKeyDown; 1 means the next press shows the exit hint.
     */
    int countback =1;

    /**
     * The steps need this order: pref and sqldb must exist before the user lookup, and the lookup
     * fills idprovinsi and idkabupaten before loadGubernurLocal, loadBupatiLocal and the
     * loadDataMaster URLs read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        mapbMain = (AppBarLayout) findViewById(R.id.apbMain);
        mivprof = (ImageView)findViewById(R.id.ivprof);
        mivprof.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, hence the version check; the value is in
            // pixels.
            mapbMain.setElevation(10);
        }


        if (savedInstanceState == null) {
            homeFragment = Home1Activity.newInstance("HOME");
        }

        setselecttab= 0;
        setselecttabchild = 0;

        // A thread policy that permits everything, so StrictMode reports nothing for network or
        // disk work on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        storage = FirebaseStorage.getInstance();
        database = FirebaseDatabase.getInstance();
        firestore = FirebaseFirestore.getInstance();
        cd = new ConnectionDetector(MainActivity.this);
        // Created here before any load method calls show on it.
        pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        // Every user joins this shared topic, whatever their level.
        FirebaseMessaging.getInstance().subscribeToTopic("siwaslu2020");

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        sqldb = new SQLiteHelper(MainActivity.this);

        mBottomNav = findViewById(R.id.navigation);
        mfab = findViewById(R.id.fab);

        // Runs before the listener is set and before any item is selected, so the labels are
        // adjusted once, at startup.
        disableShiftMode(mBottomNav);

        mBottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener(){

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                selectFragment(item);
                return true;
            }
        });

        user_id_cypt = pref.getString("user_id", "");

        Log.d("user_id_cypt",user_id_cypt);

        // The decrypted id must match the key the login screen used when it stored the user row,
        // or PengunaById finds nothing and the user is sent back to login.
        user_id = Utils.decryption(user_id_cypt);

        Log.d("user_id",user_id);

        try {

            List<Pengguna> penggunaList = sqldb.PengunaById(user_id);

            Log.d("useridgja",String.valueOf(penggunaList.size()));

            // With no local row the user is sent to login and onCreate returns at once.
            if (penggunaList.size() == 0){
                SharedPreferences.Editor editor = pref.edit();

                // The key itself is passed through Utils.encryption, so every reader and writer of
                // this flag must encrypt the key the same way.
                editor.putBoolean(Utils.encryption("isLogin"),false);
                editor.commit();

                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so back from the login
                // screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return;
            }

            // Normally one row. With several, each pass overwrites the static fields and redraws
            // the avatar, so the last row wins.
            for (int i = 0;i<penggunaList.size();i++){

                level_id = penggunaList.get(i).getIdLevel();
                tipelogin = penggunaList.get(i).gettipelogin();
                idprovinsi = penggunaList.get(i).getProvinsi();
                namaProvinsi = penggunaList.get(i).getProvinsiNama();
                idkabupaten = penggunaList.get(i).getKabKota();
                namaKabupaten = penggunaList.get(i).getKabKotaNama();
                idkecamatan = penggunaList.get(i).getKecamatan();
                namaKecamatan = penggunaList.get(i).getKecamatanNama();
                idkelurahan = penggunaList.get(i).getKelurahan();
                namaKelurahan = penggunaList.get(i).getKelurahanNama();
                idtps = penggunaList.get(i).getTps();
                NamaLengkap = penggunaList.get(i).getNamaLengkap();

                NomorTelepon = penggunaList.get(i).getTelepon();
                Photo = penggunaList.get(i).getPhoto();
                email = penggunaList.get(i).getEmail();
                Login = penggunaList.get(i).getLogin();
                penggunaList.get(i).getAktif();

                // Example: level "3" with ids P, K and C gives PathLevel "P/K/C" and a
                // subscription to topic C, while levels 1 and 2 add the village id, giving
                // "P/K/C/V".
                if (level_id.equals("1") || level_id.equals("2")) {
                    PathLevel = idprovinsi + "/" + idkabupaten + "/" + idkecamatan + "/" + idkelurahan;
                    FirebaseMessaging.getInstance().subscribeToTopic(idkelurahan);
                } else if (level_id.equals("3")) {
                    PathLevel = idprovinsi + "/" + idkabupaten + "/" + idkecamatan;
                    FirebaseMessaging.getInstance().subscribeToTopic(idkecamatan);
                } else if (level_id.equals("4")) {
                    PathLevel = idprovinsi + "/" + idkabupaten;
                    FirebaseMessaging.getInstance().subscribeToTopic(idkabupaten);
                } else if (level_id.equals("5")) {
                    PathLevel = idprovinsi;
                    FirebaseMessaging.getInstance().subscribeToTopic(idprovinsi);
                }
                // Every user also gets a personal topic named by their decrypted id, so a message
                // can be sent to one user.
                FirebaseMessaging.getInstance().subscribeToTopic(user_id);

                AlatBukti = "AlatBukti/";

                // Initials come from the first character of the first two space-separated words:
                // "Abc Def Ghi" gives "AD". An empty name, or one starting with a space, leaves an
                // empty first word, substring throws, and the catch below sends the user to login.
                String[] namaParts = penggunaList.get(i).getNamaLengkap().split(" +");

                String firstName = namaParts[0];
                String lastName = "";
                if (namaParts.length > 1) {
                    lastName = namaParts[1].substring(0, 1);
                }
                String mTxtUser = firstName.substring(0, 1) + "" + lastName + "";

                // Gray round badge drawn with the initials; it is the placeholder Picasso shows
                // while loading or when there is no photo.
                int tcolor = Color.rgb(150, 154, 166);

                int margin = 0;
                int radius = 150;
                int size = 180;
                // Font size comes from a dimension resource, while the avatar itself is resized to
                // 180 by 180 px with a corner radius of 150.
                int sizept = getResources().getDimensionPixelSize(R.dimen.pro_toolbar);

                TextDrawable drawabletext = TextDrawable.builder()
                        .beginConfig()
                        .useFont(Typeface.SANS_SERIF)
                        .fontSize(sizept)
                        .bold()
                        .endConfig()
                        .buildRound(mTxtUser, tcolor);

                // The branch follows the "tipelogin" preference, not the tipelogin field just read
                // from the database row.
                if (pref.getString("tipelogin", "").equals("Google")) {
                    // With no photo the badge of initials is what the user sees, because it is set
                    // as the placeholder.
                    if (Photo.isEmpty()) {
                        Picasso.with(MainActivity.this)
                                .load("nofoto")
                                .placeholder(drawabletext)
                                .transform(new RoundedTransformation(radius, margin))
                                .resize(size, size)
                                .into(mivprof);
                    } else if (Photo.indexOf("user/img") != -1) {

                        // cache the photo locally under the file name taken from its url
                        String f = getFileNameFromUrl(gb.getUrlPhoto()+Photo.replaceAll("/","%2F") + "?alt=media");

                        // Slashes in the storage path are escaped as %2F and "?alt=media" is
                        // appended, which gives the Firebase Storage download URL form. The
                        // download runs asynchronously while Picasso fetches the same URL for
                        // display.
                        saveImageFoto(gb.getUrlPhoto()+Photo.replaceAll("/","%2F") + "?alt=media",f);
                        Picasso.with(MainActivity.this)
                                .load(gb.getUrlPhoto()+Photo.replaceAll("/","%2F") + "?alt=media")
                                .placeholder(drawabletext)
                                .transform(new RoundedTransformation(radius, margin))
                                .resize(size, size)
                                .into(mivprof);

                        // Photo is switched to the local file path and saved, so the next launch
                        // takes the gb.getDir() branch and loads from disk. The row is written
                        // before the download has finished.
                        Photo = getFilesDir().getParentFile().getPath() + "/" + gb.getDir()+ "/"+f;
                        // Only email and Photo are filled in this positional constructor; every
                        // other field is 0 or "".
                        sqldb.updatePenggguna(new Pengguna(0,"", "", "", "","", email,"", "", "", "","", "", Photo
                                ,"","","","","","","","","","","","","",""));

                    } else if (Photo.indexOf(gb.getDir()) != -1) {
                        Log.d("localfoto",Photo);
                        // A path holding the private directory name is treated as a file already
                        // cached by an earlier launch.
                        File file = new File(Photo);

                        Picasso.with(MainActivity.this)
                                .load(file)
                                .placeholder(drawabletext)
                                .transform(new RoundedTransformation(radius, margin))
                                .resize(size, size)
                                .into(mivprof);


                    } else {

                        // Anything else is taken to be a complete image URL, for example one from
                        // the Google account.
                        Picasso.with(MainActivity.this)
                                .load(Photo)
                                .placeholder(drawabletext)
                                .transform(new RoundedTransformation(radius, margin))
                                .resize(size, size)
                                .into(mivprof);
                    }

                } else if (pref.getString("tipelogin", "").equals("Facebook")) {

                    // The token is appended with "&", so the stored Facebook photo URL must
                    // already carry a query string.
                    Picasso.with(MainActivity.this)
                            .load(Photo + "&access_token=" + getString(R.string.access_token))
                            .placeholder(drawabletext)
                            .transform(new RoundedTransformation(radius, margin))
                            .resize(size, size)
                            .into(mivprof);

                } else if (Photo.indexOf(gb.getDir()) != -1) {

                    // For other login types, a path inside the private directory is loaded from
                    // disk.
                    File file = new File(Photo);

                    Picasso.with(MainActivity.this)
                            .load(file)
                            .placeholder(drawabletext)
                            .transform(new RoundedTransformation(radius, margin))
                            .resize(size, size)
                            .into(mivprof);

                } else {

                    // cache the photo locally under the file name taken from its url
                    String f = getFileNameFromUrl(gb.getUrlPhoto()+Photo.replaceAll("/","%2F") + "?alt=media");

                    // Otherwise Photo is a storage object path, cached and rewritten to a local
                    // path exactly as in the Google "user/img" branch.
                    saveImageFoto(gb.getUrlPhoto()+Photo.replaceAll("/","%2F") + "?alt=media",f);
                    Picasso.with(MainActivity.this)
                            .load(gb.getUrlPhoto()+Photo.replaceAll("/","%2F") + "?alt=media")
                            .placeholder(drawabletext)
                            .transform(new RoundedTransformation(radius, margin))
                            .resize(size, size)
                            .into(mivprof);


                    Photo = getFilesDir().getParentFile().getPath() + "/" + gb.getDir()+ "/"+f;
                    sqldb.updatePenggguna(new Pengguna(0,"", "", "", "","", email,"", "", "", "","", "", Photo
                            ,"","","","","","","","","","","","","",""));

                }
            }

        }
        catch (Exception ex){
            // Any exception from the lookup or the avatar code, such as a failed decryption or an
            // empty name, ends in the same logout and redirect as a missing row.
            ex.printStackTrace();

            SharedPreferences.Editor editor = pref.edit();

            editor.putBoolean(Utils.encryption("isLogin"),false);
            editor.commit();

            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }


        // The avatar opens the profile screen with a slide transition.
        mivprof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });
        // Selecting the item directly shows its fragment without passing through the listener: item 2
        // (notifications) when a tapped notification asks for it, else item 0 (home).
        setselectfrag = getIntent().getIntExtra("setselectfrag", 0);
        // getItem throws if the extra is not a valid index into the bar's items.
        selectFragment(mBottomNav.getMenu().getItem(setselectfrag));

        // Checks Firestore for the version status; this runs independently of the REST loads
        // below.
        loadversi();

        // The floating button opens InputActivity, sliding it up while this screen stays in place.
        mfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, InputActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up,R.anim.stay);

            }
        });

        // These run on the tables as stored from the previous session; after loadDataMaster
        // refills the tables, fillDataMaster runs them again on the new rows.
        loadGubernurLocal();
        loadBupatiLocal();

        // The master tables that the forms, the history tab and the home tab read.
        loadDataMenu();
        // The candidate requests are limited to the user's province and regency ids; berita and
        // banner have no filter.
        loadDataMaster("gubernur?Provinsi=" + idprovinsi);
        loadDataMaster("bupati?Kabupaten=" + idkabupaten);
        loadDataMaster("berita");
        loadDataMaster("banner");

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates the private directory when it does not exist yet; the cache paths above
        // are built under the app data directory with this name.
        cw.getDir(gb.getDir(), Context.MODE_PRIVATE);

        Log.d("getPath",getFilesDir().getParentFile().getPath());
    }

    /**
     * Removes the MediaStore row whose DATA column equals the file's absolute path, retries once
     * if the file still exists, and returns true only when the file is gone afterwards.
     */
    public static boolean delete(Context context, final File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[] {
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }

    /**
     * For each governor candidate of the user's province, writes the expected local path into the
     * row's foto column, then downloads FotoOri to that path. A foto that already contains the
     * package name is taken as a local path written by an earlier pass, so no download happens for
     * that row.
     */
    private void loadGubernurLocal() {

        List<Gubernur> gubernurList = sqldb.getGubernurByProvinsi(idprovinsi);

        for (int i = 0; i < gubernurList.size(); i++) {

            int idgub = gubernurList.get(i).getId();
            String pathgub = gubernurList.get(i).getFoto();
            String fotoorigub = gubernurList.get(i).getFotoOri();
            String namagub = getFileNameFromUrl(pathgub);
            // Example: idprovinsi P and a foto ending ".../a.jpg?alt=media" give <data
            // dir>/<private dir>/P/a.jpg, the same file saveImageGub writes.
            String path = getFilesDir().getParentFile().getPath() + "/" + gb.getDir()+ "/"+idprovinsi +"/"+ namagub;


            // The row points at the local path before the asynchronous download has completed.
            sqldb.updateGubernur(new Gubernur(idgub,"","","",path,"","","","", "","" ));
            Log.d("kgnag",pathgub);
            if (pathgub.indexOf(gb.getPackageName())==-1){
                saveImageGub(fotoorigub,namagub);
            }
        }
    }

    /**
     * Same as loadGubernurLocal for regent candidates of the user's regency, with files nested one
     * level deeper under the province and regency ids.
     */
    private void loadBupatiLocal() {

        List<Bupati> bupatiList = sqldb.getBupatiByKabupaten(idkabupaten);

        for (int i = 0; i < bupatiList.size(); i++) {

            int idbupati = bupatiList.get(i).getId();
            String pathbupati = bupatiList.get(i).getFoto();
            String fotoori = bupatiList.get(i).getFotoOri();
            String namabupati = getFileNameFromUrl(pathbupati);
            String path = getFilesDir().getParentFile().getPath() + "/" + gb.getDir()+ "/"+idprovinsi +"/"+idkabupaten+"/"+ namabupati;


            sqldb.updateBupati(new Bupati(idbupati,"","", "", path,"","","","", "", "","",""));

            if (pathbupati.indexOf(gb.getPackageName()) == -1) {
                saveImage(fotoori,namabupati);
            }
        }
    }

    /**
     * Takes the last path segment after decoding %2F and drops any query or fragment. Example:
     * ".../o/user%2Fimg%2Fa.jpg?alt=media" becomes ".../o/user/img/a.jpg?alt=media", then
     * "a.jpg?alt=media", then "a.jpg". A string with no slash is kept whole apart from the query
     * and fragment parts.
     */
    public static String getFileNameFromUrl(String url) {
        String path="";
        path = url.replaceAll("%2F","/");
        path = path.substring(path.lastIndexOf('/') + 1);
        path = path.split("\\?")[0];
        path = path.split("#")[0];

        return path;
    }

    /**
     * Downloads a governor photo into the province subfolder, creating the folders first, because
     * getFile writes into the given File and needs its parent directory to exist.
     */
    private void saveImageGub(String pathgub, String namagub) {

        File dir = new File(getFilesDir().getParentFile().getPath() + "/" + gb.getDir()+ "/"+idprovinsi);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageReference httpsReference = storage.getReferenceFromUrl(pathgub);
        Log.d("httpsReference",httpsReference.getPath());
        File fileToCreate = new File(dir+"/" + namagub);
        // Both listeners are empty, so neither outcome of the download changes any state or is
        // shown to the user.
        httpsReference.getFile(fileToCreate).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Local temp file has been created
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });

    }


    /**
     * Same download as saveImageGub, but into the province/regency subfolder used for regent
     * photos.
     */
    private void saveImage(String pathbupati, String namabupati) {

        File dir = new File(getFilesDir().getParentFile().getPath() + "/" + gb.getDir()+ "/"+idprovinsi +"/"+idkabupaten);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference httpsReference = storage.getReferenceFromUrl(pathbupati);

        File fileToCreate = new File(dir+"/" + namabupati);
        httpsReference.getFile(fileToCreate).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Local temp file has been created
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }

    /**
     * Downloads the user's photo straight into the private directory, where onCreate later finds
     * it through the gb.getDir() check.
     */
    private void saveImageFoto(String pathfoto, String namafoto) {

        File dir = new File(getFilesDir().getParentFile().getPath() + "/" + gb.getDir());

        if (!dir.exists()) {
            dir.mkdirs();
        }

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference httpsReference = storage.getReferenceFromUrl(pathfoto);

        File fileToCreate = new File(dir+"/" + namafoto);
        httpsReference.getFile(fileToCreate).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Local temp file has been created
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }

    /**
     * Reads every document of the Firestore version collection and shows the update-required
     * dialog when a document has version_name "1.1.1" and status "Unavailable"; a failed query is
     * only logged.
     */
    private void loadversi() {
        firestore.collection("mobile_app_version2")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // toString is called on the field values directly, so each
                                // document is expected to carry both fields.
                                String version_name = document.getData().get("version_name").toString();
                                String status = document.getData().get("status").toString();

                                // matches with a pattern that has no special characters is an
                                // exact whole-string comparison.
                                if (version_name.equals("1.1.1") && status.matches("Unavailable")){
                                    WorldVariable.updateRequiredDialog(MainActivity.this);
                                }

                            }
                        } else {
                            Log.w("FAF", "Error getting documents.", task.getException());
                        }
                    }
                });
    }

    /**
     * Returns the whole asset as a UTF-8 string, or null when opening or reading fails.
     */
    public String getAssetsJSON(String file){
        String json = null;
        try {
            InputStream is = getAssets().open(file);

            // The buffer is sized by available() and filled by one read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer,"UTF-8");

        } catch(IOException e){
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Shows the blocking progress dialog, then on a "200" reply replaces the whole menuakses table
     * with the server rows. Offline, it dismisses the dialog at once and does nothing else.
     */
    private void loadDataMenu() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(MainActivity.this, R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient  client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY",gb.getAPIKey())
                    .url(gb.getUrlAPI(getApplicationContext()) + "menuakses")
                    .get()
                    .build();
            // enqueue returns immediately; both callbacks run on an OkHttp background thread, so
            // the dialog and SQLite calls inside happen off the main thread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body can be read only once, so it is kept as a string before parsing.
                    String jResponse = response.body().string();

                    try {

                        JSONObject object = new JSONObject(jResponse);

                        err_no = object.getString("status").toString();
                        err_msg = object.getString("message").toString();

                        // The status is compared as a string, so a reply needs "status" equal to
                        // "200" in its JSON body, whatever the HTTP code.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            JSONArray jArray = object.getJSONArray("data");


                            // The table is cleared before inserting, so a JSON error partway
                            // through leaves only the rows inserted up to that point.
                            sqldb.delmenuakses();
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json1 = jArray.getJSONObject(i);

                                // Each server field is copied by name, and the last constructor
                                // argument is always "0" for rows loaded here.
                                sqldb.addmenuakses(new MenuAkses(json1.get("level").toString(),
                                        json1.get("idform").toString(),
                                        json1.get("nama").toString(),
                                        json1.get("deskripsi").toString(),
                                        json1.get("tglmulai").toString(),
                                        json1.get("tglselesai").toString(),
                                        json1.get("validasi").toString(),
                                        json1.get("InputOleh").toString(),
                                        json1.get("InputWaktu").toString(),
                                        json1.get("UpdateOleh").toString(),
                                        json1.get("UpdateWaktu").toString(),
                                        "0"

                                ));
                            }
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        // Any parse or database error ends the same way: the dialog closes and the
                        // error is logged.
                        pDialog.dismiss();
                        Log.w("loadDataMenu", t);
                    }
                }

            });
        } else {
            // Without a connection the dialog closes at once and the stored rows are kept.
            pDialog.dismiss();
        }
    }

    /**
     * Fills the gubernur, bupati, berita or banner table from the server the way loadDataMenu
     * fills menuakses: the table is cleared, then refilled from the response.
     */
    private void loadDataMaster(final String path) {
        // Unlike loadDataMenu this shows no dialog, and being offline or getting a non-200 reply
        // leaves the table untouched.
        if (!cd.isConnectingToInternet()) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) + path)
                .get()
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("loadDataMaster", path, e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jResponse = response.body().string();
                try {
                    JSONObject object = new JSONObject(jResponse);
                    // Replies without status "200" are dropped without any message.
                    if (object.getString("status").equals("200")) {
                        final JSONArray jArray = object.getJSONArray("data");
                        // The refill is handed to the UI thread because fillDataMaster may also
                        // replace the home fragment.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fillDataMaster(path, jArray);
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.w("loadDataMaster", path, e);
                }
            }
        });
    }

    /**
     * Picks the table from the request path, clears it, inserts each object of the array, then
     * runs the follow-up step for that table. A JSONException stops the inserts where it happened,
     * but the follow-up step still runs.
     */
    private void fillDataMaster(String path, JSONArray jArray) {
        try {
            // startsWith is needed because these paths carry a query, such as
            // "gubernur?Provinsi=P".
            if (path.startsWith("gubernur")) {
                sqldb.delgubernur();
            } else if (path.startsWith("bupati")) {
                sqldb.delbupati();
            } else if (path.equals("berita")) {
                sqldb.delberita();
            } else {
                sqldb.delBanner();
            }
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject j = jArray.getJSONObject(i);
                if (path.startsWith("gubernur")) {
                    sqldb.addgubernur(new Gubernur(0, j.getString("Nama"), j.getString("Alias"), j.getString("NomorUrut"),
                            j.getString("Foto"), j.getString("FotoOri"), j.getString("Provinsi"), j.getString("ProvinsiNama"),
                            j.getString("InputOleh"), j.getString("InputNama"), j.getString("InputTgl")));
                } else if (path.startsWith("bupati")) {
                    sqldb.addbupati(new Bupati(0, j.getString("Nama"), j.getString("Alias"), j.getString("NomorUrut"),
                            j.getString("Foto"), j.getString("FotoOri"), j.getString("Provinsi"), j.getString("ProvinsiNama"),
                            j.getString("Kabupaten"), j.getString("KabupatenNama"), j.getString("InputOleh"),
                            j.getString("InputNama"), j.getString("InputTgl")));
                } else if (path.equals("berita")) {
                    sqldb.addBerita(new Berita(0, j.getString("nama"), j.getString("detail"), j.getString("foto"),
                            j.getString("fotoori"), j.getString("inputoleh"), j.getString("inputtgl")));
                } else {
                    // Only the "link" field of a banner is kept, stored as its foto.
                    Banner banner = new Banner();
                    banner.setFoto(j.getString("link"));
                    sqldb.addBanner(banner);
                }
            }
        } catch (JSONException e) {
            Log.w("loadDataMaster", path, e);
        }
        // The candidate photos are cached, and the home tab shows the new news and banners.
        if (path.startsWith("gubernur")) {
            loadGubernurLocal();
        } else if (path.startsWith("bupati")) {
            loadBupatiLocal();
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof Home1Activity) {
            // This creates a new Home1Activity that reads the refreshed tables. berita and banner
            // each trigger one rebuild, and only when the home tab is the one showing.
            selectFragment(mBottomNav.getMenu().getItem(0));
        }
    }

    /**
     * Fetches menuakses/last and reloads the whole menu table through loadDataMenu only when no
     * local row has the server's latest InputWaktu.
     */
    private void loadLastMenu() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient  client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY",gb.getAPIKey())
                    .url(gb.getUrlAPI(getApplicationContext()) + "menuakses/last")
                    .get()
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String jResponse = response.body().string();

                    try {

                        JSONObject object = new JSONObject(jResponse);

                        err_no = object.getString("status").toString();
                        err_msg = object.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            JSONArray jArray = object.getJSONArray("data");

                            // Each pass overwrites InputWaktu, so the last element of the array
                            // wins; an empty array leaves the previous value.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json1 = jArray.getJSONObject(i);

                                InputWaktu =   json1.getString("InputWaktu").toString();
                            }

                            // The check runs on the UI thread; loadDataMenu called from there
                            // shows the progress dialog again.
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<MenuAkses> row = sqldb.getLastMenuAkses(InputWaktu);

                                    if (row.size() == 0){
                                        loadDataMenu();
                                    }
                                }
                            });




                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                    }
                }

            });
        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Same pattern as loadLastMenu using menuakses/update and UpdateWaktu, so the local table is
     * reloaded when the latest server update time is missing locally.
     */
    private void loadUpdateMenu() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        if (cd.isConnectingToInternet()) {
            OkHttpClient  client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY",gb.getAPIKey())
                    .url(gb.getUrlAPI(getApplicationContext()) + "menuakses/update")
                    .get()
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String jResponse = response.body().string();

                    try {

                        JSONObject object = new JSONObject(jResponse);

                        err_no = object.getString("status").toString();
                        err_msg = object.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            JSONArray jArray = object.getJSONArray("data");

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json1 = jArray.getJSONObject(i);

                                UpdateWaktu =   json1.getString("UpdateWaktu").toString();
                            }

                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // A fresh helper is created before the query, and it replaces
                                    // the shared sqldb field for later calls.
                                    sqldb = new SQLiteHelper(MainActivity.this);
                                    List<MenuAkses> row = sqldb.getUpdateMenuAkses(UpdateWaktu);

                                    if (row.size() == 0){
                                        loadDataMenu();
                                    }
                                }
                            });




                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                    }
                }

            });
        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Replaces the local versi table with the server's mobileversi list and sets update when 1.1.1
     * is listed as Unavailable. This request runs without any connectivity check.
     */
    private void loadDataVersi() {


        OkHttpClient  client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY",gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) + "mobileversi")
                .get()
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String jResponse = response.body().string();

                try {

                    JSONObject object = new JSONObject(jResponse);

                    err_no = object.getString("status").toString();
                    err_msg = object.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();

                        JSONArray jArray = object.getJSONArray("data");


                        // The table is cleared first, so the stored list always mirrors the last
                        // successful reply.
                        sqldb.delversi();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json1 = jArray.getJSONObject(i);
                            if (json1.get("version_name").toString().equals("1.1.1") && json1.get("status").toString().matches("Unavailable")){
                               update = true;
                            }

                            sqldb.addVersi(new Versi(
                                    json1.get("version_code").toString(),
                                    json1.get("version_name").toString(),
                                    json1.get("status").toString(),
                                    json1.get("created_date").toString(),
                                    json1.get("update_date").toString()
                            ));
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    Snackbar.make(findViewById(android.R.id.content), "err", Snackbar.LENGTH_LONG).show();
                }
            }

        });
        if (update) WorldVariable.updateRequiredDialog(this);
    }

    /**
     * Fetches the user's own record by id and rewrites the local user row from it, sending the key
     * in an "Auth" header rather than "API-KEY".
     */
    private void loadDataPengguna() {


        OkHttpClient  client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("Auth",gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) + "pengguna/id/"+user_id)
                .get()
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String jResponse = response.body().string();

                try {

                    JSONObject object = new JSONObject(jResponse);

                    err_no = object.getString("status").toString();
                    err_msg = object.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();

                        JSONObject json1 = object.getJSONObject("data");


                        // These locals share names with the static fields, so only the database
                        // row is refreshed here; the static values set in onCreate stay as they
                        // were.
                        String NamaLengkap = json1.getString("NamaLengkap");
                        String tipelogin = json1.getString("tipelogin");
                        String Telepon = json1.getString("Telepon");
                        String Email = json1.getString("Email");
                        String LP = json1.getString("LP");
                        String Login = json1.getString("Login");
                        String Sandi = json1.getString("Sandi");
                        String Alamat = json1.getString("Alamat");
                        String Provinsi = json1.getString("Provinsi");
                        String namaProvinsi = json1.getString("namaProvinsi");
                        String KabKota = json1.getString("KabKota");
                        String namaKabKota = json1.getString("namaKabKota");
                        String Kecamatan = json1.getString("Kecamatan");
                        String namaKecamatan = json1.getString("namaKecamatan");
                        String Kelurahan = json1.getString("Kelurahan");
                        String namaKelurahan = json1.getString("namaKelurahan");
                        String Tps = json1.getString("Tps");
                        String Aktif = json1.getString("Aktif");
                        String UpdateOleh = json1.getString("UpdateOleh");
                        String UpdateTgl = json1.getString("UpdateTgl");
                        String AktifTgl = json1.getString("AktifTgl");
                        String Photo = json1.getString("Photo");
                        String id = json1.getString("ID");
                        String IdLevel = json1.getString("IdLevel");

                        // An Aktif value of "2" opens the locked-account dialog, but the row below
                        // is still rewritten.
                        if (Aktif.equals("2")) {
                            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Terkunci")
                                    .setContentText("Akun anda terkunci silahkan hubungi administrator")
                                    .showCancelButton(false)
                                    .setConfirmText("Tutup")
                                    .setCancelText("Keluar")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Confirming only finishes this activity; the login
                                            // flag is left as it is.
                                            MainActivity.this.finish();

                                        }
                                    })
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // This path clears the login flag and restarts at
                                            // LoginActivity with the back stack cleared, like
                                            // onCreate does.
                                            SharedPreferences.Editor editor = pref.edit();
                                            try {
                                                editor.putBoolean(Utils.encryption("isLogin"), false);
                                            } catch (Exception e) {
                                            }
                                            editor.commit();
                                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            MainActivity.this.finish();
                                        }
                                    })
                                    .show();
                        }

                        // Delete then insert, so the row is replaced and never duplicated for this
                        // id; an id that is not numeric makes Integer.valueOf throw before the
                        // insert, and the empty catch below swallows it.
                        sqldb.delPengguna(user_id);

                        sqldb.addPengguna(
                                new Pengguna(Integer.valueOf(id),IdLevel, tipelogin, NamaLengkap, "",Telepon,Email,"","",LP,Login,Sandi,Alamat, Photo,
                                        Provinsi,namaProvinsi,KabKota,namaKabKota,Kecamatan, namaKecamatan,
                                        Kelurahan, namaKelurahan,Tps, Aktif,"",UpdateOleh,UpdateTgl,AktifTgl));

                    } else {
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {

                }
            }

        });
    }

    /**
     * Checks only the item whose id equals actionId and unchecks the rest; an id that matches no
     * item leaves them all unchecked.
     */
    private void updateNavigationBarState(int actionId){
        Menu menu = mBottomNav.getMenu();
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setChecked(item.getItemId() == actionId);
        }
    }


    /**
     * Maps the tapped bar item to a fresh fragment and replaces whatever is in R.id.container. A
     * new instance is made on every call, so a tab's fragment state is not kept across switches.
     */
    private void selectFragment(MenuItem item){

        Fragment frag = null;
        // Any id not listed falls back to the home fragment.
        switch (item.getItemId()){
            case R.id.menu_home :
                frag = new Home1Activity();
                break;
            case R.id.menu_histori :
                frag = new HistoryActivity();
                break;
            case R.id.menu_setting :
                frag = new SettingAcount();
                break;
            case R.id.menu_notifikasi :
                frag = new NotifActivity();
                break;
            default:
                frag = new Home1Activity();
                break;
        }
        mSelectedItem = item.getItemId();

        // The bar's items are exclusive: checking the selected one unchecks the others.
        item.setChecked(true);
        // A commit the manager refuses, for example after the activity's state has been saved,
        // throws and is only printed here.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // A fragment that was never added has no tag, so getTag gives null here and the
            // fragment is added without one.
            fragmentTransaction.replace(R.id.container, frag, frag.getTag());
            fragmentTransaction.commit();

        }
        catch (Exception e){
            e.printStackTrace();

        }


    }

    /**
     * Turns off the shifting animation by writing the private mShiftingMode field through
     * reflection, then strips the labels and pads each item. If the field does not exist,
     * NoSuchFieldException skips the whole try block, including the per-item loop, so the labels
     * stay.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // The field is looked up on the runtime class of the menu view, so the lookup depends
            // on the Material library in use still having this field.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                removeTextLabel(view, item.getId());
                item.setLabelVisibilityMode(1);
                // A 15 px top padding per item; removeTextLabel has already set a top padding that
                // this call then overrides.
                item.setPadding(0, 15, 0, 0);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());


            }
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Removes the child ViewGroups of one bar item, normally the label container, and shifts its
     * top padding by half the removed height. Returns quietly when no view has itemId.
     */
    public static void removeTextLabel(BottomNavigationView navigation, int itemId){
        int height = 0;
        View mItemView = navigation.findViewById(itemId);
        if (mItemView == null) {
            return;
        }

        if (mItemView instanceof MenuView.ItemView) {

            ViewGroup item = (ViewGroup) mItemView;

            for (int i = 0; i < item.getChildCount(); i++) {
                final View child = item.getChildAt(i);
                if (child instanceof ViewGroup) {
                    // getHeight is 0 if the item has not been laid out yet, which is the case when
                    // this runs from onCreate.
                    height = child.getHeight();
                    item.removeViewAt(i);
                }
            }
            // Example: top padding 15 and a removed label 40 px high give (15 + 40) / 2 = 27 with
            // integer division; with height 0 the padding becomes 15 / 2 = 7.
            item.setPadding(mItemView.getPaddingLeft(), (item.getPaddingTop() + height) / 2, mItemView.getPaddingRight(), mItemView.getPaddingBottom());
        }
    }

    /**
     * Shows the custom layout as a dialog with no title; tapping the llok area closes it. The
     * title and message arguments are not applied to any view.
     */
    public void dialog(String title, String message){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater =  getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        // Looked up after show(), once the dialog has built its content view from the inflated
        // layout.
        LinearLayout mllok = (LinearLayout) dialog.findViewById(R.id.llok);

        mllok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Formats a whole number with dots as thousands separators: "1234567" gives "1,234,567" in US
     * format and then "1.234.567". Fractions are rounded to no decimals, so "1234.6" gives
     * "1.235". The text "null" counts as 0, and any other non-numeric text makes parseDouble
     * throw.
     */
    public static String nominal(String value){
        if (value.equals(null)  ||value.equals("null") ){
            value = "0";
        }
        double price = Double.parseDouble(value);
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);  //separator locale specific
        nf.setMaximumFractionDigits(0);
        String fprice = nf.format(price).toString() ;

        // Swapping commas for dots gives the grouping style used for amounts in this app.
        fprice = fprice.replace(',','.');
        return fprice;
    }
    /**
     * Asks for confirmation before leaving; "Iya" goes to the home screen through exit(), and
     * "Tidak" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Apakah anda ingin tutup aplikasi ini?");
        builder.setPositiveButton("Iya", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                exit();
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)

    {
        // The first back press only shows a hint, and a second one while the hint shows exits.
        // countback starts again when the hint goes away. Returning true without calling super
        // stops the default handling of this key.
        if(keyCode == KeyEvent.KEYCODE_BACK)

        {
            if (countback == 1){
                Snackbar.make(findViewById(android.R.id.content), "Tap sekali lagi untuk tutup aplikasi.", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        countback = 1;
                    }
                }).show();
            }
            else{
                exit();
            }
            // Trace: the first press shows the hint and countback becomes 2; a second press before
            // the hint closes exits and countback becomes 3. When the hint is dismissed,
            // onDismissed sets it back to 1.
            countback++;

            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Brings the launcher to the front with a home intent; this activity is not finished, only
     * moved to the background.
     */
    public void exit(){
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
