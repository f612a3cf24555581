package com.evlarex.siwaslu2020.history;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.utilities.GPSTracker;
import com.evlarex.siwaslu2020.utilities.Utils;

/**
 * Confirm handler for an offline save. It clears the B2 rows in SQLite, records a GPS fix when
 * available, closes the progress dialog, then posts the success message to the UI thread.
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
        activity.pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
        activity.pDialog.show();
        activity.sqldb.delB2();
        activity.gps = new GPSTracker(activity);
        if (activity.gps.canGetLocation()) {
            double lat = activity.gps.getLatitude();
            double lon = activity.gps.getLongitude();
            activity.latitude = Double.toString(lat);
            activity.longitude = Double.toString(lon);
        }

        Utils.getCurrentTimeUsingDate();
        activity.pDialog.dismiss();
        activity.runOnUiThread(new SaveOfflineRunnable(this));
    }
}
