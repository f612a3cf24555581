/*
 * Shows the forms the current user level may fill in as a list, marks each row as submitted or
 * not, and sends a tap either to that form's history screen or to the input screen. onCreateView
 * builds the rows from the local SQLite menu-access table through menuoffline, which derives each
 * row's status from local row counts, and InitializeValues binds them to the ListView. The load
 * task and rekap offer an online path: they fetch the same rows from the API and swap them into
 * listhistory on the main thread. Tap handling reads the static MainActivity.level_id and writes
 * MainActivity.setselecttab before starting InputActivity.
 */
package com.evlarex.siwaslu2020.history;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.evlarex.siwaslu2020.Input.InputActivity;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.adapter.ListHistoryMasterAdapter;
import com.evlarex.siwaslu2020.model.History;
import com.evlarex.siwaslu2020.model.MenuAkses;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.ConnectionDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryActivity extends Fragment {

	protected static final String TAG = HistoryActivity.class.getSimpleName();

	private ConnectionDetector cd;
    /**
     * Status code and message from the last API response in rekap. They are written on the OkHttp
     * callback thread, and err_msg is shown in a Snackbar when the status is not "200".
     */
    private String err_no, err_msg;
    View rootView;
	SQLiteHelper sqldb;
	/**
	 * One progress dialog is shared by menuoffline, rekap and the load task. Each path dismisses
	 * it when it ends, including the failure branches.
	 */
	SweetAlertDialog pDialog;

    TextView mtvMessage;

	/**
	 * Backing list handed to every adapter that InitializeValues creates. Tap handling indexes it
	 * by ListView position, and rekap changes it in place (clear, then addAll) before rebinding,
	 * so positions keep matching rows.
	 */
	List<History> listhistory;
    ListHistoryMasterAdapter listHistoryAdapter;
	ListView mListHistoryListView;

    String createdate = "";
    /**
     * Row count of the form being checked in menuoffline, kept as a string and starting at "0". It
     * is compared with "1" to set each row's status.
     */
    String inputdata="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds rootView to the container
		// itself.
		rootView = inflater.inflate(R.layout.activity_history, container, false);

        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);

        // Model Konektivitas
		cd = new ConnectionDetector(getActivity());

		sqldb = new SQLiteHelper(getActivity());

		// Created here but not shown; rekap and load show it while work is pending.
		pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
		pDialog.setTitleText("Mohon Tunggu");

		mListHistoryListView = (ListView) rootView.findViewById(R.id.lvSearchResult);
		// The list must exist before menuoffline appends to it on the next line.
		listhistory = new ArrayList<History>();

		// Fills listhistory from the local database and binds the adapter synchronously, so rows
		// are in place before the click listener below can fire.
		menuoffline();

		mListHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Branches on user level, then on row status. Status "1" opens that level's
				// history activity for the form. Any other status preselects the matching tab and
				// opens InputActivity. A level id outside "1" to "5" does nothing.
				if (MainActivity.level_id.equals("1")) {
					// A status-"1" row whose idform has no branch here starts nothing. Level 1
					// handles forms 1, 2, 3, 4, 5a and 5b.
					if (listhistory.get(position).getStatus().equals("1")) {
						if (listhistory.get(position).getidform().equals("1")) {
							Intent mIntent = new Intent(getActivity(), HistoryAaps1Activity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("2")) {
							Intent mIntent = new Intent(getActivity(), HistoryAaps2Activity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("3")) {
							Intent mIntent = new Intent(getActivity(), HistoryAaps3Activity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("4")) {
							Intent mIntent = new Intent(getActivity(), HistoryAaps4Activity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("5a")) {
							Intent mIntent = new Intent(getActivity(), HistoryAaps5aActivity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("5b")) {
							Intent mIntent = new Intent(getActivity(), HistoryAaps5bActivity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					} else {
						// The tab index follows the level's form order; for example, idform "5a"
						// selects tab 4. An idform not listed leaves setselecttab at its previous
						// value, but InputActivity still starts.
						if (listhistory.get(position).getidform().equals("1")) {
							MainActivity.setselecttab=0;
						}
						if (listhistory.get(position).getidform().equals("2")) {
							MainActivity.setselecttab=1;
						}
						if (listhistory.get(position).getidform().equals("3")) {
							MainActivity.setselecttab=2;
						}
						if (listhistory.get(position).getidform().equals("4")) {
							MainActivity.setselecttab=3;
						}
						if (listhistory.get(position).getidform().equals("5a")) {
							MainActivity.setselecttab=4;
						}
						if (listhistory.get(position).getidform().equals("5b")) {
							MainActivity.setselecttab=5;
						}

						// Unlike the history branch, no slide transition is applied when opening
						// the input screen.
						Intent mIntent = new Intent(getActivity(), InputActivity.class);
						mIntent.putExtra("idform", listhistory.get(position).getidform());
						startActivity(mIntent);
					}
				} else if (MainActivity.level_id.equals("2")) {
                    // Level 2 has history screens only for forms "1" and "2", which open the B1
                    // and B2 activities.
                    if (listhistory.get(position).getStatus().equals("1")) {
                        if (listhistory.get(position).getidform().equals("1")) {
							Intent mIntent = new Intent(getActivity(), HistoryB1Activity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
                        if (listhistory.get(position).getidform().equals("2")) {
							Intent mIntent = new Intent(getActivity(), HistoryB2Activity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
                    } else {
						if (listhistory.get(position).getidform().equals("1")) {
							MainActivity.setselecttab=0;
						}
						if (listhistory.get(position).getidform().equals("2")) {
							MainActivity.setselecttab=1;
						}

						Intent mIntent = new Intent(getActivity(), InputActivity.class);
						mIntent.putExtra("idform", listhistory.get(position).getidform());
						startActivity(mIntent);
                    }
				} else if (MainActivity.level_id.equals("3")) {
					// Level 3 covers forms "1", "2a" and "2b", which map to the A1ps history
					// activities.
					if (listhistory.get(position).getStatus().equals("1")) {
						if (listhistory.get(position).getidform().equals("1")) {
							Intent mIntent = new Intent(getActivity(), HistoryA1ps1Activity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("2a")) {
							Intent mIntent = new Intent(getActivity(), HistoryA1ps2aActivity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("2b")) {
							Intent mIntent = new Intent(getActivity(), HistoryA1ps2bActivity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					} else {
						if (listhistory.get(position).getidform().equals("1")) {
							MainActivity.setselecttab=0;
						}
						if (listhistory.get(position).getidform().equals("2a")) {
							MainActivity.setselecttab=1;
						}
						if (listhistory.get(position).getidform().equals("2b")) {
							MainActivity.setselecttab=2;
						}

						Intent mIntent = new Intent(getActivity(), InputActivity.class);
						mIntent.putExtra("idform", listhistory.get(position).getidform());
						startActivity(mIntent);
					}
				} else if (MainActivity.level_id.equals("4")) {
					// Level 4 has history screens only for "2a" and "2b"; a status-"1" row with
					// any other idform starts nothing.
					if (listhistory.get(position).getStatus().equals("1")) {
						if (listhistory.get(position).getidform().equals("2a")) {
							Intent mIntent = new Intent(getActivity(), HistoryA2ps2aActivity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("2b")) {
							Intent mIntent = new Intent(getActivity(), HistoryA2ps2bActivity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					} else {
						// Tab numbering starts at "2a" here, because level 4 maps no tab for form
						// "1".
						if (listhistory.get(position).getidform().equals("2a")) {
							MainActivity.setselecttab=0;
						}
						if (listhistory.get(position).getidform().equals("2b")) {
							MainActivity.setselecttab=1;
						}

						Intent mIntent = new Intent(getActivity(), InputActivity.class);
						mIntent.putExtra("idform", listhistory.get(position).getidform());
						startActivity(mIntent);
					}
				} else if (MainActivity.level_id.equals("5")) {
					// Level 5 mirrors level 4's form set, using the A3ps history activities.
					if (listhistory.get(position).getStatus().equals("1")) {
						if (listhistory.get(position).getidform().equals("2a")) {
							Intent mIntent = new Intent(getActivity(), HistoryA3ps2aActivity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						if (listhistory.get(position).getidform().equals("2b")) {
							Intent mIntent = new Intent(getActivity(), HistoryA3ps2bActivity.class);
							mIntent.putExtra("idform", listhistory.get(position).getidform());
							startActivity(mIntent);
							getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					} else {
						if (listhistory.get(position).getidform().equals("2a")) {
							MainActivity.setselecttab=0;
						}
						if (listhistory.get(position).getidform().equals("2b")) {
							// The level-5 pager has a single tab (index 0).
							MainActivity.setselecttab=0;
						}

						Intent mIntent = new Intent(getActivity(), InputActivity.class);
						mIntent.putExtra("idform", listhistory.get(position).getidform());
						startActivity(mIntent);
					}
				}

			}
		});

        return rootView;

	}
	
	/**
	 * Creates fragmentClass reflectively, which needs an accessible no-argument constructor, and
	 * swaps the result into the activity's R.id.container. It dereferences getActivity(), so the
	 * fragment must be attached when this is called.
	 */
	public void replaceFragments(Class fragmentClass) {
        Fragment fragment = null;
        try {
        	fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		// insert the fragment by replacing any existing fragment
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	/**
	 * Untuk offline menu
	 * */
	private void menuoffline() {
		// Menu entries come from the local menu-access table for the current level. An empty
		// result leaves listhistory empty and the list blank.
		List<MenuAkses> menu = sqldb.getMenuAksesByLevel(MainActivity.level_id);
		for (int i = 0; i < menu.size(); i++) {
			History history = new History();
			history.setId(menu.get(i).getId());
			history.setidform(menu.get(i).getidform());
			history.setTittle(menu.get(i).getnama());
			history.setDeskripsi(menu.get(i).getdeskripsi());

            // The first pass picks an Aaps table count by idform. The level checks below then
            // override it for their own forms; for example, level 3 idform "1" ends with the A1ps1
            // count rather than the Aaps1 count.
            if (menu.get(i).getidform().equals("1")) {
				inputdata = Integer.toString(sqldb.getAaps1All().size());
            } else if (menu.get(i).getidform().equals("2")) {
				inputdata = Integer.toString(sqldb.getAaps2All().size());
            } else if (menu.get(i).getidform().equals("3")) {
				inputdata = Integer.toString(sqldb.getAaps3All().size());
            } else if (menu.get(i).getidform().equals("4")) {
				inputdata = Integer.toString(sqldb.getAaps4All().size());
            } else if (menu.get(i).getidform().equals("5a")) {
				inputdata = Integer.toString(sqldb.getAaps5aAll().size());
            } else if (menu.get(i).getidform().equals("5b")) {
				inputdata = Integer.toString(sqldb.getAaps5bAll().size());
			}
			if (MainActivity.level_id.equals("2")) {
				if (menu.get(i).getidform().equals("1")) {
					inputdata = Integer.toString(sqldb.getB1All().size());
				} else if (menu.get(i).getidform().equals("2")) {
					inputdata = Integer.toString(sqldb.getB2All().size());
				}
			}
			if (MainActivity.level_id.equals("3")) {
				if (menu.get(i).getidform().equals("1")) {
					inputdata = Integer.toString(sqldb.getA1ps1All().size());
				} else if (menu.get(i).getidform().equals("2a")) {
					inputdata = Integer.toString(sqldb.getA1ps2aAll().size());
				} else if (menu.get(i).getidform().equals("2b")) {
					inputdata = Integer.toString(sqldb.getA1ps2bAll().size());
				}
			}
			if (MainActivity.level_id.equals("4")) {
				if (menu.get(i).getidform().equals("1")) {
					inputdata = Integer.toString(sqldb.getA2ps1All().size());
				} else if (menu.get(i).getidform().equals("2a")) {
					inputdata = Integer.toString(sqldb.getA2ps2aAll().size());
				} else if (menu.get(i).getidform().equals("2b")) {
					inputdata = Integer.toString(sqldb.getA2ps2bAll().size());
				}
			}
			if (MainActivity.level_id.equals("5")) {
				if (menu.get(i).getidform().equals("1")) {
					inputdata = Integer.toString(sqldb.getA3ps1All().size());
				} else if (menu.get(i).getidform().equals("2a")) {
					inputdata = Integer.toString(sqldb.getA3ps2aAll().size());
				} else if (menu.get(i).getidform().equals("2b")) {
					inputdata = Integer.toString(sqldb.getA3ps2bAll().size());
				}
			}

			// Status is "1" only when exactly one local row exists. A count of 0 gives "0" and a
			// count of 2 gives "2", and both produce status "0".
			if (inputdata.equals("1")){
				history.setStatus("1");
			} else {
				history.setStatus("0");
			}

			// The date comes from the menu entry's start date, and no photo is attached to menu
			// rows.
			history.setTanggal(menu.get(i).gettglmulai());
			history.setFoto("");

			listhistory.add(history);
		}
		// Called from onCreateView on the main thread, where runOnUiThread runs the task at once.
		// The dialog was never shown on this path, so dismissing it only keeps the code uniform.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pDialog.dismiss();
				// Inisialisasi Data
				InitializeValues();
			}
		});
	}

	/**
	 * Ambil data menu akses secara online
	 * */
	private void rekap() {
		// The dialog is not cancelable, so the wait state stays until a callback or the
		// no-connection branch dismisses it.
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
		pDialog.show();

		// Without connectivity no request is made. The dialog closes, a no-connection message
		// shows, and listhistory stays as it was.
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			// A GET request carries the API key in the Auth header and the level and user id as
			// query parameters, for example menuakses/leveldata?Level=3&InputOleh= followed by
			// user_id.
			Request request = new Request.Builder()
					.header("Auth", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "menuakses/leveldata?"
							+ "Level=" + MainActivity.level_id + "&InputOleh=" + MainActivity.user_id).get().build();
			// enqueue returns at once, and both callbacks run on an OkHttp worker thread. For that
			// reason the list and adapter changes are posted back with runOnUiThread.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					// The Snackbar is shown only while the fragment is attached, since a detached
					// fragment has no activity or view to anchor it.
					if (getActivity() != null) {
						if (getActivity() != null) {
							Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
						}
					}

				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// A response body can be read only once, so it is kept as a string before
					// parsing.
					String responseBody = response.body().string();
					try {
						JSONObject mainObject = new JSONObject(responseBody);
						err_no = mainObject.getString("status").toString();
						err_msg = mainObject.getString("message").toString();
						// getString converts non-string values to text, so a numeric 200 in the
						// JSON matches as well as the string "200".
						if (err_no.equals("200")) {
							JSONArray mJSonArray = mainObject.getJSONArray("data");
							final List<History> rows = new ArrayList<History>();
							for (int i = 0; i < mJSonArray.length(); i++) {
								JSONObject mJsonObject = mJSonArray.getJSONObject(i);

								History history = new History();
								// id must parse as an integer. A non-numeric value throws into the
								// catch below, and because rows are applied only after the loop,
								// none of this response's rows replace the list.
								history.setId(Integer.valueOf(mJsonObject.get("id").toString()));
								history.setidform(mJsonObject.get("idform").toString());
								history.setTittle(mJsonObject.get("nama").toString());
								history.setDeskripsi(mJsonObject.get("deskripsi").toString());

								// The same rule as the offline path applies: "1" gives status "1"
								// and any other value gives "0". Here the server supplies the flag
								// directly instead of a row count.
								if (mJsonObject.get("inputdata").toString().equals("1")){
									history.setStatus("1");
								} else {
									history.setStatus("0");
								}

								history.setTanggal(mJsonObject.get("tglmulai").toString());
								history.setFoto("");
								// Rows are collected here and replace the contents of
								// listhistory on the main thread.
								rows.add(history);
							}

							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listhistory.clear();
									listhistory.addAll(rows);
									pDialog.dismiss();
									// Inisialisasi Data
									InitializeValues();
								}
							});
						} else {
							pDialog.dismiss();
							Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
						}
					} catch (Throwable t) {
						pDialog.dismiss();
						if (getActivity() != null) {
							Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
						}
					}
				}
			});
		} else {
			pDialog.dismiss();
			Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a fresh adapter over listhistory on each call and binds it. invalidateViews and
	 * notifyDataSetChanged then redraw rows that are already on screen.
	 */
	public void InitializeValues() {
		System.out.println("listhistory : " + listhistory);
    	listHistoryAdapter = new ListHistoryMasterAdapter(getActivity(), R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
    	listHistoryAdapter.notifyDataSetChanged();
    }
	
    /**
     * This is reached only because onCreateView called setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	// Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main, menu);
    }

	/**
	 * AsyncTask that shows the progress dialog and then posts rekap to the main thread.
	 */
	class load extends AsyncTask<String, String, String> {

		/**
		 * Runs on the main thread before doInBackground, so the dialog is visible before any work
		 * starts.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
	        try {
	        	// doInBackground runs off the main thread, so rekap, which touches the dialog and
	        	// resources, is posted to the main thread. Any exception is swallowed and the task
	        	// returns null.
	        	getActivity().runOnUiThread(new Runnable() {
	        		@Override
	        		public void run() {
	        			rekap();
	        		}
	        	});
            } catch(Exception e) {
            	
            }
            return null;
		}
		
		@Override
	    protected void onPostExecute(String result) {
	    	// This runs once doInBackground returns, which is right after rekap is posted, not
	    	// when its request finishes. It shows the current listhistory, and rekap's response
	    	// callback rebinds the list again when the data arrives.
	    	getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
					pDialog.dismiss();
				// Inisialisasi Data
					InitializeValues();	     
	            }
	        });
		}
	}

}
