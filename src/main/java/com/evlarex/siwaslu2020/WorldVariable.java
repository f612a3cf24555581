package com.evlarex.siwaslu2020;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * App-wide dialogs.
 */
public final class WorldVariable {

    private WorldVariable() {
    }

    /**
     * Shows a dialog that cannot be dismissed, saying this version must be updated. Its only
     * button opens the app's store page (when something can show it) and closes the activity.
     */
    public static void updateRequiredDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Update Aplikasi")
                .setContentText("Versi aplikasi ini sudah tidak dapat digunakan. "
                        + "Silakan update aplikasi ke versi terbaru untuk melanjutkan.")
                .setConfirmText("Update")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        openStorePage(activity);
                        activity.finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Tries the store app first, then the store web page. Starting is tried rather than
     * resolved first, because Android 11+ hides other apps unless the manifest declares them.
     */
    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                // nothing can show the store; the activity still closes
            }
        }
    }
}
