package com.evlarex.siwaslu2020.history;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.B2;
import com.evlarex.siwaslu2020.utilities.GPSTracker;
import com.evlarex.siwaslu2020.utilities.Utils;

/**
 * Confirm handler for an offline save. It records a GPS fix when available, keeps the edited B2
 * values and photo names in SQLite, closes the progress dialog, then posts the success message to
 * the UI thread.
 */
class SaveOfflineClickListener implements SweetAlertDialog.OnSweetClickListener {
    final B2EditActivity activity;
    SaveOfflineClickListener(B2EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.pDialog.setCancelable(false);
        activity.pDialog.getProgressHelper().setBarColor(activity.getResources().getColor(R.color.bawaslu));
        activity.pDialog.show();
        activity.gps = new GPSTracker(activity);
        if (activity.gps.canGetLocation()) {
            double lat = activity.gps.getLatitude();
            double lon = activity.gps.getLongitude();
            activity.latitude = Double.toString(lat);
            activity.longitude = Double.toString(lon);
        }

        String Waktu = Utils.getCurrentTimeUsingDate();
        activity.setImage();
        activity.sqldb.updateB2(new B2(0, activity.s1, activity.s2, activity.s3, activity.s4, activity.s5, activity.s6, activity.Ket,
                activity.imageJsonOff.toString(), "", "", MainActivity.user_id, Waktu, activity.latitude, activity.longitude, "0"));
        activity.pDialog.dismiss();
        activity.runOnUiThread(new SaveOfflineRunnable(this));
    }
}
