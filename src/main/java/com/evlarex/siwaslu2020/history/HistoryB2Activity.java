/*
 * Shows the current user's saved history entries in a swipeable list. It reads them from the local
 * SQLite store and fetches them from the server API only when that store holds none; the fetch
 * replaces the local copies and starts downloads of their image files through Firebase Storage.
 * onCreate loads the menu title and description first, because both b2offline and loadAaps stamp
 * them onto every History item they build. Both loading paths fill the shared listhistory and then
 * rebuild the adapter through InitializeValues on the UI thread. A tap opens a dialog filled from
 * the local record with the same id, including an image grid. A half swipe, or the dialog's submit
 * view, opens B2EditActivity with that id.
 */
package com.evlarex.siwaslu2020.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerView;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerViewAdapter;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.AdapterImageView;
import com.evlarex.siwaslu2020.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu2020.home.CaptureAlatBuktiAaps2;
import com.evlarex.siwaslu2020.model.B2;
import com.evlarex.siwaslu2020.model.History;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryB2Activity extends AppCompatActivity {

    SQLiteHelper sqldb;

    String InputWaktu = "", timeMillis;
    /**
     * Hold the status and message of the last server response; only a status of "200" counts as
     * success.
     */
    private String err_no, err_msg;
    SharedPreferences pref;

    TextView mtvMessage;
    ListView mListHistoryListView;
    /**
     * Backing list for the history ListView; the swipe and click callbacks index into it with the
     * list position they receive, so it must match what the adapter shows.
     */
    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter ;
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    RelativeLayout mrlhistori ;
    LinearLayout mllbtnSubmit;

    private AsymmetricRecyclerView recyclerView;

    /**
     * Pathitems holds only the first mMaxDisplay_Size images handed to the grid item, while
     * mPathitems holds every image of the opened record; the adapter gets both counts through
     * mMaxDisplay_Size and mTotal_Size.
     */
    ArrayList<ItemImage> Pathitems = new ArrayList<ItemImage>();
    private List<ItemImageAdd> mItemList = new ArrayList<>();
    ArrayList<ItemImage> mPathitems = new ArrayList<ItemImage>();
    /**
     * Accumulates image counts across dialog openings and seeds each ItemImage position as
     * currentOffset + 8, so positions keep growing, e.g. 8 for the first record opened, then 11
     * for the next if the first had three images.
     */
    int currentOffset = 0;
    int mMaxDisplay_Size = 2;
    int mTotal_Size =0;

    /**
     * Collects the local file names of one server record's images; its JSON text is stored as that
     * record's image list.
     */
    JSONArray imageJsonOff = new JSONArray();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        cd = new ConnectionDetector(this);

        Utils.setupActionBar(HistoryB2Activity.this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        sqldb = new SQLiteHelper(this);

        pref                            = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        mListHistoryListView    = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage              = (TextView) findViewById(R.id.tvMessage);
        mrlhistori              = (RelativeLayout) findViewById(R.id.rlhistori);

        // The level id is stored encrypted and is decrypted into MainActivity.level_id before the
        // menu lookup below needs it; when the preference is missing, whatever level_id already
        // held is used.
        String IdLevel = pref.getString("IdLevel", "");
        if(!IdLevel.equals("")){
            MainActivity.level_id = Utils.decryption(IdLevel);
        }

        listhistory = new ArrayList<>();

        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);

        listhistory = new ArrayList<>();
        // Looks up the menu for this level and form "2"; with no match, namamenu and descripsimenu
        // keep their empty field values, so every History title and description is blank.
        List<MenuAkses> mn = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"2");
        if(mn.size() != 0){
            namamenu =  mn.get(0).getnama();
            descripsimenu = mn.get(0).getdeskripsi();
        }
        // listhistory was just recreated, so this branch runs on every onCreate.
        if (listhistory.size() == 0) {
            b2offline();

            // onCreate already runs on the UI thread, so runOnUiThread runs InitializeValues at
            // once, binding the adapter again after b2offline did.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });

        }

        // swipeListener is a field set when the instance is constructed, so it is non-null here;
        // its callbacks receive positions into listhistory.
        ListViewSwipeHistory touchListener = new ListViewSwipeHistory(mListHistoryListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeHistory.Single;
        mListHistoryListView.setOnTouchListener(touchListener);


    }

    String createdate = "";
    String namamenu = "";
    String descripsimenu = "";

    private void loadAaps() {
        // The progress dialog is made non-cancelable, so it stays up until one of the outcome
        // branches below dismisses it.
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        // Without a connection, no request is sent; the dialog is dismissed and a snackbar is
        // shown instead.
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("Auth", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "b2/InputOleh" + "/" + MainActivity.user_id)
                    .get()
                    .build();

            // enqueue returns at once and runs these callbacks on an OkHttp worker thread, which
            // is why the success path moves its list and view changes into runOnUiThread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    final Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    snackBar.show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String myResponse = response.body().string();

                    try {
                        // JSONObject.getString coerces a numeric status, so both 200 and "200"
                        // pass the check below.
                        JSONObject json = new JSONObject(myResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            // Built off the UI thread and swapped into listhistory only inside
                            // runOnUiThread, so the adapter's list is never changed from the
                            // worker thread.
                            final List<History> fetched = new ArrayList<>();

                            final JSONArray responseArr = json.getJSONArray("data");

                            imageJsonOff = new JSONArray();

                            for (int i = 0; i < responseArr.length(); i++) {
                                JSONObject fresponse = responseArr.getJSONObject(i);
                                // Reset for each record, so the stored image list holds only that
                                // record's file names and not those of earlier records.
                                imageJsonOff = new JSONArray();

                                History itm = new History();
                                itm.setId(Integer.valueOf(fresponse.get("id").toString()));
                                itm.setTittle(namamenu);
                                itm.setDeskripsi(descripsimenu);
                                // Each server item is marked "Live" and gets the URL_FOTO string
                                // as its foto, whereas b2offline puts the stored image JSON there.
                                itm.setStatus("Live");
                                itm.setTanggal(fresponse.get("InputWaktu").toString());
                                itm.setFoto(getString(R.string.URL_FOTO));
                                fetched.add(itm);

                                // AlatBukti is parsed as a JSON array of storage paths. For each
                                // path, the local name is the text after the last slash, and the
                                // download URL is URL_FOTO plus the path with every slash written
                                // as %2F, plus "?alt=media". For example, path a/b/c.jpg gives
                                // name c.jpg and suffix a%2Fb%2Fc.jpg?alt=media. A failure here
                                // only skips the rest of that record's images.
                                try {
                                    JSONArray imageJson = new JSONArray(fresponse.get("AlatBukti").toString());

                                    for (int a = 0; a < imageJson.length(); a++) {
                                        String fileImagename= getFileNameFromUrl(imageJson.getString(a));
                                        imageJsonOff.put(fileImagename);
                                        saveImage(getString(R.string.URL_FOTO)+imageJson.getString(a).replaceAll("/","%2F")+"?alt=media",fileImagename);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Local records are cleared only once a first record has been
                                // read, so an empty data array leaves the table untouched; the id
                                // parse at the top of the loop runs before this, so a bad first id
                                // throws to the outer catch with nothing deleted.
                                if (i == 0) {
                                    sqldb.delB2();
                                }
                                // Stores the record with the collected file names as its image
                                // JSON and "0" as the last field, which b2offline shows as "Live"
                                // because only "1" maps to "Local".
                                sqldb.addB2(new B2(
                                        Integer.valueOf(fresponse.get("id").toString()),
                                        fresponse.get("Pertanyaan1").toString(),
                                        fresponse.get("Pertanyaan2").toString(),
                                        fresponse.get("Pertanyaan3").toString(),
                                        fresponse.get("Pertanyaan4").toString(),
                                        fresponse.get("Pertanyaan5").toString(),
                                        fresponse.get("Pertanyaan6").toString(),
                                        fresponse.get("Keterangan").toString(),
                                        imageJsonOff.toString(),
                                        fresponse.get("InputOleh").toString(),
                                        fresponse.get("InputWaktu").toString(),
                                        fresponse.get("UpdateOleh").toString(),
                                        fresponse.get("UpdateWaktu").toString(),
                                        fresponse.get("Latitute").toString(),
                                        fresponse.get("Longitute").toString(),"0"));
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    listhistory.clear();
                                    listhistory.addAll(fetched);
                                    // An empty data array shows mrlhistori; any record hides it.
                                    if (responseArr.length() == 0){

                                        mrlhistori.setVisibility(View.VISIBLE);
                                    }else{
                                        mrlhistori.setVisibility(View.GONE);
                                    }
                                    InitializeValues();

                                }
                            });

                        }else{
                            // Any status other than "200" shows the server's own message.
                            pDialog.dismiss();
                            final Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                            snackBar.show();
                        }

                    } catch (Throwable t) {
                        // Any JSON or conversion failure, such as a missing field in one record,
                        // ends the whole loop; records stored before it stay in the table and
                        // listhistory is not refreshed.
                        pDialog.dismiss();
                        final Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content),getString(R.string.text_jcul_convert)+"GJKSGJ", Snackbar.LENGTH_LONG);
                        snackBar.show();

                    }
                }
            });
        } else {
            // Apabila tidak ada koneksi internet
            pDialog.dismiss();
            final Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
            snackBar.show();
        }
    }
    public static String getFileNameFromUrl(String url) {
        // Takes the text after the last '/', then cuts it at the first '?' and then at the first
        // '#', e.g. "x/y/img.jpg?alt=media#t" gives "img.jpg"; a string without '/' is kept from
        // index 0, because lastIndexOf returns -1.
        return url.substring(url.lastIndexOf('/') + 1).split("\\?")[0].split("#")[0];
    }
    /**
     * Starts a Firebase Storage download into the evidence folder under the given file name. The
     * download runs asynchronously and both listeners are empty, so callers neither wait for it
     * nor learn its outcome. getReferenceFromUrl throws IllegalArgumentException for a URL that is
     * not a Firebase Storage URL, and both callers run this inside try blocks.
     */
    private void saveImage(final String url, final String name)  {
        // getFilesDir().getParentFile() is the app's data directory, so the folder sits beside
        // files rather than inside it.
        File pictureDir = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti());
        // Create the storage directory if it does not exist
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }

        final String path = pictureDir+"/"+name;
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference httpsReference = storage.getReferenceFromUrl(url);

        final File localFile = new File(path);
        httpsReference.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
            }
        });

    }

    /**
     * Local storage is the first source of history. Only when it holds no records does this call
     * loadAaps, which later replaces listhistory with the server data.
     */
    private void b2offline() {


        List<B2> listb = sqldb.getB2All();
        for (int i = 0; i < listb.size(); i++){

            String android = listb.get(i).getAndroid();
            String AndroidFull = "";
            // An Android flag of "1" marks a record saved on the device; any other value,
            // including the "0" written by loadAaps, shows as "Live".
            if(android.equals("1")){
                AndroidFull = "Local";
            }else{
                AndroidFull = "Live";
            }
            History mdatahistory = new History();
            mdatahistory.setId(listb.get(i).getId());
            mdatahistory.setTittle(namamenu);
            mdatahistory.setDeskripsi(descripsimenu);
            mdatahistory.setStatus(AndroidFull);
            mdatahistory.setTanggal(listb.get(i).getInputWaktu());
            // For stored items, foto carries the stored JSON array of image file names, not a URL.
            mdatahistory.setFoto(listb.get(i).getAlatBukti());
            listhistory.add(mdatahistory);

            Log.d("gajga", String.valueOf(listb.get(i).getId()));
            Log.d("gajga", listb.get(i).getInputOleh());
            Log.d("gajga", listb.get(i).getAndroid());
            Log.d("gajga", listb.get(i).getInputWaktu());
        }
        // With no local records, the empty view is shown at once and the server fetch starts; the
        // adapter bound below then shows an empty list until the response arrives.
        if(listb.size() == 0){
            mrlhistori.setVisibility(View.VISIBLE);
            loadAaps();
        }else{
            mrlhistori.setVisibility(View.GONE);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitializeValues();

            }
        });
        mtvMessage.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter over listhistory on every call instead of reusing one, so it has to run
     * on the UI thread after listhistory has its new contents; each caller wraps it in
     * runOnUiThread.
     */
    public void InitializeValues() {
        System.out.println("listhistory : "+listhistory);
        listHistoryAdapter = new ListHistoryAdapter(HistoryB2Activity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();

    }

    public void InitializeValuesPic() {
        // Needs recyclerView from the open dialog and at least one entry in mItemList, both
        // provided by OnClickListView; only the first entry's images are used, with
        // mMaxDisplay_Size as the display limit and mTotal_Size as the full count.
        mTotal_Size = mPathitems.size();
        AdapterImageView imageadapter = new AdapterImageView(this,  mItemList.get(0).getImages(), mMaxDisplay_Size,mTotal_Size);

        recyclerView.setRequestedColumnCount(2);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(2);
        // The spacing decoration is added only when none is present, so repeated calls on the same
        // view do not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(this, recyclerView, imageadapter));


        imageadapter.notifyDataSetChanged();
    }

    ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {

        @Override
        public void FullSwipeListView(int position) {

        }

        // Opens the edit screen for the swiped row, passing its id as the string extra "idhis".
        @Override
        public void HalfSwipeListView(int position) {


            Intent i = new Intent(HistoryB2Activity.this, B2EditActivity.class);
            i.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);




        }

        @Override
        public void OnClickListView(final int position) {

            final AlertDialog alertDialog = new AlertDialog.Builder(HistoryB2Activity.this).create();
            alertDialog.setView(getLayoutInflater().inflate(R.layout.activity_b2_view, null));

            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
            // The dialog is shown before its views are looked up, because an AlertDialog installs
            // its setView content when it is created, which show() does.
            alertDialog.show();


            final CheckBox cb_s1 = alertDialog.findViewById(R.id.cb_s1);
            final CheckBox cb_s2 = alertDialog.findViewById(R.id.cb_s2);
            final CheckBox cb_s3 = alertDialog.findViewById(R.id.cb_s3);
            final CheckBox cb_s4 = alertDialog.findViewById(R.id.cb_s4);
            final CheckBox cb_s5 = alertDialog.findViewById(R.id.cb_s5);
            final CheckBox cb_s6 = alertDialog.findViewById(R.id.cb_s6);

            recyclerView = alertDialog.findViewById(R.id.recyclerView);
            mllbtnSubmit  = alertDialog.findViewById(R.id.llbtnSubmit);


            final EditText et_kterangan = alertDialog.findViewById(R.id.etKet);


            ImageView mivfoto = (ImageView)  alertDialog.findViewById(R.id.ivFotoFullBody);
            ImageView iv_close = (ImageView)  alertDialog.findViewById(R.id.ivClose);


            // position is captured from the tap, so the submit view opens the edit screen for the
            // same row that opened this dialog.
            mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(HistoryB2Activity.this, B2EditActivity.class);
                    i.putExtra("idhis",Integer.toString(listhistory.get(position).getId()));
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            });

            // Fills the dialog only from the local record whose id matches the tapped item; if
            // none matches, the checkboxes stay unchecked, the note stays empty and no image grid
            // is set.
            List<B2> listb = sqldb.getB2All();

            for (int i = 0; i < listb.size(); i++) {
                if (!Integer.valueOf(listb.get(i).getId()).equals(Integer.valueOf(listhistory.get(position).getId()))) {
                    continue;
                }
                String p1 = listb.get(i).getPertanyaan1(), p2 = listb.get(i).getPertanyaan2(), p3 = listb.get(i).getPertanyaan3(),
                p4 = listb.get(i).getPertanyaan4(), p5 =  listb.get(i).getPertanyaan5(), p6 =  listb.get(i).getPertanyaan6(),
                ket = listb.get(i).getKeterangan(), alatbukti = listb.get(i).getAlatBukti();

                // Each answer stored as "1" ticks its checkbox; any other value leaves it
                // unchecked.
                if(p1.equals("1")){
                    cb_s1.setChecked(true);
                }
                if(p2.equals("1")){
                    cb_s2.setChecked(true);
                }
                if(p3.equals("1")){
                    cb_s3.setChecked(true);
                }
                if(p4.equals("1")){
                    cb_s4.setChecked(true);
                }

                if(p5.equals("1")){
                    cb_s5.setChecked(true);
                }
                if(p6.equals("1")){
                    cb_s6.setChecked(true);
                }
                et_kterangan.setText(ket);
                    // Clearing both lists makes mItemList.get(0) in InitializeValuesPic refer to
                    // this record's images.
                    mItemList.clear();
                    mPathitems.clear();
                    try {
                        JSONArray alatbukararay = new JSONArray(alatbukti);
                        for (int z = 0; z < alatbukararay.length(); z++) {
                            // Each stored file name is resolved in the evidence folder; the static
                            // CaptureAlatBuktiAaps2.fileaaps2 is overwritten per image and ends up
                            // pointing at the last one.
                            CaptureAlatBuktiAaps2.fileaaps2 = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/"+ alatbukararay.getString(z));
                            if(!CaptureAlatBuktiAaps2.fileaaps2.exists()){
                                // A missing file is requested from a path built from the photo
                                // URL, the fixed AlatBukti%2FB2 prefix and MainActivity's
                                // idprovinsi, idkabupaten, idkecamatan and idkelurahan values; the
                                // item below still points at the local path whether or not that
                                // asynchronous download has finished.
                                saveImage(MainActivity.gb.getUrlPhoto()+"AlatBukti%2FB2%2F"+MainActivity.idprovinsi+"%2F"+MainActivity.idkabupaten+"%2F"+MainActivity.idkecamatan+"%2F"+MainActivity.idkelurahan+"%2F"+ alatbukararay.getString(z)+"?alt=media",alatbukararay.getString(z));
                                CaptureAlatBuktiAaps2.fileaaps2 = new File(getFilesDir().getParentFile().getPath()+"/"+MainActivity.gb.getDir()+"/"+MainActivity.gb.getDirAlatBukti()+"/"+ alatbukararay.getString(z));
                            }

                            ItemImage itemImage = new ItemImage(1, CaptureAlatBuktiAaps2.fileaaps2.getPath(), CaptureAlatBuktiAaps2.fileaaps2.getName());
                            itemImage.setColumnSpan(1);
                            itemImage.setRowSpan(1);
                            itemImage.setPosition(currentOffset + 8);
                            mPathitems.add(itemImage);
                        }
                        Pathitems.clear();
                        // Copies the first mMaxDisplay_Size images into Pathitems. With three
                        // images, Pathitems gets two and mPathitems keeps three. With one image,
                        // get(1) throws, the catch ends this step and Pathitems keeps just the
                        // first.
                        for (int h = 0; h < mMaxDisplay_Size; h++) {
                            Pathitems.add(mPathitems.get(h));

                        }

                    }catch (Exception e){
                        // keep whatever images were collected before the failure
                    }
                // Already on the UI thread, so this runs before the loop continues; currentOffset
                // grows by the image count, and the grid item gets Pathitems plus the full count
                // for both of its count arguments.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        currentOffset += mPathitems.size();
                        ItemImageAdd itemImageAdd = new ItemImageAdd(0, Pathitems, mPathitems.size(), mPathitems.size());
                        mItemList.add(itemImageAdd);
                        InitializeValuesPic();


                    }
                });
            }
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        }

        @Override
        public void onDismiss(final ListView listView, int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {
            }
        }

        @Override
        public void LoadDataForScroll(int count) {

        }
    };

    /**
     * Shows the progress dialog, runs loadAaps off the UI thread and rebinds the list afterwards.
     * Because loadAaps only enqueues the request, onPostExecute rebinds listhistory before the
     * response arrives, and the response path rebinds it again when the data is in.
     */
    class load extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // DISPLAY THE PROGRESS DIALOG WHILE DOWNLOADING
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // CHECK CONNECTION, IF TRUE DOWNLOAD THE DATA OR ELSE SHOW A ALERT MESSAGE THAT NO INTERNET CONNECTION
                if (cd.isConnectingToInternet()) {
                    // EXECUTING FUNCTION TO GET ALL THE DATA ONLINE FROM THE SERVER AND DISPLAY HERE
                    loadAaps();

                }else {
                    pDialog.dismiss();
                    final Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
                    snackBar.show();
                }

            } catch (Exception e) {

            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // SET THE ALL DOWNLOADED DATA TO THE LIST AND NOTIFY TO INITIALIZE

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });

        }
    }




    /**
     * The toolbar's home button finishes the activity with a left-to-right transition; other items
     * go to the superclass.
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
