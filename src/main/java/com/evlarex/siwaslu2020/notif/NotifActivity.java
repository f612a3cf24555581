/*
 * Shows the stored notification list in a fragment and opens a detail dialog when an entry is
 * tapped. onCreateView first checks a login flag in shared preferences and starts LoginActivity
 * when it is unset, then fills listnotif from the local SQLite helper and binds it through
 * InitializeValues; a swipe repeats that local reload. loadDataNotif fetches the full list from
 * the server and replaces both the local rows and the in-memory list, while loadLastNotif asks for
 * the latest entry and runs LoadNotif to do the full fetch when that entry's date has no local
 * match. listnotif and pDialog are shared by all of these paths.
 */
package com.evlarex.siwaslu2020.notif;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.ListNotifAdapter;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.model.Notif;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifActivity extends Fragment {

	protected static final String TAG = NotifActivity.class.getSimpleName();

	View rootView;
	SQLiteHelper sqldb;
	SweetAlertDialog pDialog;
	private ConnectionDetector cd;
	private boolean isLogin;
	private SharedPreferences pref;

	ListView mListNotifListView;
	TextView mtvMessage;
	RelativeLayout mrlnonotifikasi;
	/**
	 * err_no and err_msg are written by the network callbacks and hold the status and message of
	 * the most recent response.
	 */
	private String err_no,err_msg;
	/**
	 * Holds the createdate of the last item returned by loadLastNotif; it starts empty.
	 */
	String createdate="";
	SwipeRefreshLayout swipeRefreshLayout;

	ListNotifAdapter listNotifAdapter;
	/**
	 * The adapter is built around this same list object, so notifoffline and loadDataNotif clear
	 * and refill it in place instead of replacing it.
	 */
	List<Notif> listnotif;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_notif, container, false);
		// Required for onCreateOptionsMenu below to be called for this fragment.
		setHasOptionsMenu(true);
		pref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), MainActivity.MODE_PRIVATE);
		cd	= new ConnectionDetector(getActivity());
		sqldb = new SQLiteHelper(getActivity());
		// One progress dialog is created here and reused by every load, so each load shows and
		// dismisses this same instance.
		pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
		swipeRefreshLayout =(SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout);
		mListNotifListView = (ListView)rootView.findViewById(R.id.lvSearchResult);
		mtvMessage = (TextView)rootView.findViewById(R.id.tvMessage);
		mrlnonotifikasi =(RelativeLayout)rootView.findViewById(R.id.rlnonotifikasi);
		listnotif = new ArrayList<Notif>();

		//jika belum login, arahkan ke halaman login
		String PREF_KEY_IsLogin = Utils.encryption("isLogin");
		// The key goes through Utils.encryption, and the write below makes the same call, so the
		// read and the write use the same stored key.
		isLogin = pref.getBoolean(PREF_KEY_IsLogin, false);
		if (!isLogin) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(Utils.encryption("isLogin"), false);
			editor.commit();
			// NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task and clears the
			// existing one; this method still goes on to build and return the view.
			Intent i = new Intent(getActivity(), LoginActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
		}

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The local reload below runs synchronously, so the spinner is stopped at once
				// rather than after a network round trip.
				swipeRefreshLayout.setRefreshing(false);
				notifoffline();
				// onRefresh runs on the main thread, so runOnUiThread runs InitializeValues
				// straight away.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						InitializeValues();
					}
				});
			}
		});

		//jika  nilai 0
		if(listnotif.size() == 0){
			// listnotif was created empty just above, so this branch runs on every onCreateView.
			notifoffline();
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InitializeValues();
				}
			});
		}

		mListNotifListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long item){

				final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

				LayoutInflater inflater = getLayoutInflater();

				View dialogLayout = inflater.inflate(R.layout.activity_dialog_notif, null);

				alertDialog.setView(dialogLayout);

				alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

				// The dialog's content views are created when it is shown, so the findViewById
				// calls must come after show.
				alertDialog.show();

				TextView tvTitle =(TextView)alertDialog.findViewById(R.id.tvTitle);
				TextView tvDeskripsi =(TextView)alertDialog.findViewById(R.id.tvDeskripsi);
				TextView tvTanggal =(TextView)alertDialog.findViewById(R.id.tvTime);
				LinearLayout button = (LinearLayout) alertDialog.findViewById(R.id.llok);

				// position is used directly as an index into listnotif, which relies on the
				// adapter holding this same list in the same order.
				tvTitle.setText(listnotif.get(position).getTittle());
				tvDeskripsi.setText(listnotif.get(position).getDeskripsi());
				// Characters 10 to 15 are shown; for a 19-character value of the form yyyy-MM-dd
				// HH:mm:ss this is the separating space followed by HH:mm, and a value shorter
				// than 16 characters throws.
				tvTanggal.setText(listnotif.get(position).getTanggal().substring(10, 16));
				button.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v){
						alertDialog.dismiss();
					}

				});

			}

		});


		return rootView;
	}

	/**
	 * Memuat notifikasi dari database lokal.
	 */
	private void notifoffline(){
		// Each row is copied into a new Notif, and the list is cleared first so repeated refreshes
		// do not duplicate entries.
		List<Notif> notifs = sqldb.getNotif();
		listnotif.clear();
		for(int i=0;i<notifs.size();i++){
			Notif notif = new Notif();
			notif.setId(Integer.valueOf(notifs.get(i).getId()));
			notif.setTittle(notifs.get(i).getTittle());
			notif.setDeskripsi(notifs.get(i).getDeskripsi());
			notif.setTanggal(notifs.get(i).getTanggal());
			listnotif.add(notif);
		}
		// The empty-state layout is shown only when the database returned no rows.
		if(notifs.size() == 0){
			mrlnonotifikasi.setVisibility(View.VISIBLE);
		}else{
			mrlnonotifikasi.setVisibility(View.GONE);
		}
		mtvMessage.setVisibility(View.GONE);
	}

	/**
	 * Mengambil notifikasi dari server dan menyimpannya ke database lokal.
	 */
	private void loadDataNotif() {
		// The dialog is shown before the connection check, so without a connection it is shown and
		// dismissed at once with no message.
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
		pDialog.show();
		if(!cd.isConnectingToInternet()){
			pDialog.dismiss();
			return;
		}
		OkHttpClient client = new OkHttpClient();

		Request.Builder builder = new Request.Builder();

		// Sends the API key in an "Auth" header with a GET to the base URL plus "notifikasi".
		Request request = builder

				.header("Auth", MainActivity.gb.getAPIKey())
				.url(MainActivity.gb.getUrlAPI(getActivity()) + "notifikasi")
				.get()
				.build();

		// The call is enqueued below, so this method returns at once; OkHttp runs the callbacks on
		// its own worker thread, not the main thread.
		Call call = client.newCall(request);

		//asynchronous
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				pDialog.dismiss();
				// getActivity is null once the fragment is detached, so the snackbar is shown only
				// while it is still attached.
				if(getActivity() != null){
					Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(body);
					err_no = jsonObject.getString("status").toString();
					err_msg = jsonObject.getString("message").toString();
					// Success is judged by the "status" field in the JSON body compared as the
					// string "200", not by the HTTP status code.
					if(err_no.equals("200")){
						pDialog.dismiss();
						JSONArray jsonarray = jsonObject.getJSONArray("data");
						// Local rows are deleted before the loop adds one per server item, so the
						// table ends up holding just this response; the stored copies use the
						// three-argument constructor and so carry id 0, while listnotif entries
						// get the server id.
						sqldb.delnotif();
						listnotif.clear();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject obj = jsonarray.getJSONObject(i);
							Notif notif = new Notif();
							notif.setId(Integer.valueOf(obj.get("id").toString()));
							notif.setTittle(obj.get("tittle").toString());
							notif.setDeskripsi(obj.get("deskripsi").toString());
							notif.setTanggal(obj.get("createdate").toString());
							listnotif.add(notif);
							sqldb.addNotif(new Notif(obj.get("tittle").toString(),
									obj.get("deskripsi").toString(),
									obj.get("createdate").toString()));
						}

						new Handler().post(new Runnable () {
							@Override
							public void run () {
								pDialog.dismiss();
								mtvMessage.setVisibility(View.GONE);
								InitializeValues();
							}
						});
					}else{
						pDialog.dismiss();
						Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
					}

				} catch (Throwable t) {
					// Any parse or runtime error in this block only closes the dialog; no message
					// is shown.
					pDialog.dismiss();
				}
			}
		});

	}

	/**
	 * Fetches the server's latest notification and looks its createdate up in the local table;
	 * only when sqldb finds no row for that value does it start LoadNotif for a full reload.
	 */
	private void loadLastNotif() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
		pDialog.show();
		if(!cd.isConnectingToInternet()){
			pDialog.dismiss();
			return;
		}
		OkHttpClient client = new OkHttpClient();

		Request.Builder builder = new Request.Builder();
		// Unlike loadDataNotif, this request sends the key in an "API-KEY" header, to
		// "notifikasi/last".
		Request request = builder
				.header("API-KEY", MainActivity.gb.getAPIKey())
				.url(MainActivity.gb.getUrlAPI(getActivity()) + "notifikasi/last")
				.get()
				.build();

		Call call = client.newCall(request);

		//asynchronous
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				pDialog.dismiss();if(getActivity() != null){
					Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String body = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(body);
					err_no = jsonObject.getString("status").toString();
					err_msg = jsonObject.getString("message").toString();
					if(err_no.equals("200")){
						pDialog.dismiss();
						JSONArray jsonarray = jsonObject.getJSONArray("data");
						// Each pass overwrites createdate, so the last item wins; an empty array
						// leaves the previous value, which is "" at first.
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject obj = jsonarray.getJSONObject(i);
							createdate = obj.getString("createdate").toString();
						}
						List<Notif> notifs = sqldb.getLastNotif(createdate);
						if(notifs.size() == 0){
							new LoadNotif().execute();
						}
					}else if(err_no.equals("401")){
						Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
					}else if(err_no.equals("404")){
						Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
					}else{
						Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
					}
				} catch (Throwable t) {

				}
			}
		});

	}

	/**
	 * Shows the progress dialog, then calls loadDataNotif off the main thread; loadDataNotif only
	 * enqueues the request, so doInBackground returns almost at once and the dialog is closed by
	 * the request callbacks, not by onPostExecute.
	 */
	class LoadNotif extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.setCancelable(false);
			pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
			pDialog.show();

		}

		protected String doInBackground(String... args) {
			loadDataNotif();
			return null;
		}

		protected void onPostExecute(String file_url) {}

	}

	/**
	 * Builds a new adapter over the shared listnotif on each call and attaches it, so the list
	 * view shows whatever the list holds at that moment.
	 */
	public void InitializeValues() {

		listNotifAdapter = new ListNotifAdapter(getActivity(), R.layout.list_item_notif, listnotif);
		mListNotifListView.setAdapter(listNotifAdapter);
		mListNotifListView.invalidateViews();
		listNotifAdapter.notifyDataSetChanged();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflates R.menu.main into this fragment's options menu.
		inflater.inflate(R.menu.main, menu);
	}



}
