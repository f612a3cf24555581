/*
 * Runs on the UI thread after an offline save. It shows the saved-on-phone success dialog, then
 * greys out and disables the submit button, so the same edit cannot be submitted again from this
 * screen.
 */
package com.evlarex.siwaslu2020.history;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu2020.R;

class SaveOfflineRunnable implements Runnable{
    final SaveOfflineClickListener listener;

    SaveOfflineRunnable(SaveOfflineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new SweetAlertDialog(listener.activity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Simpan di HP!")
                .setContentText("Data anda berhasil di simpan di HP anda:)")
                .setConfirmText("OK")
                .show();
        listener.activity.mllbtnSubmit.setBackgroundColor(listener.activity.getResources().getColor(R.color.dark_grey));
        listener.activity.mllbtnSubmit.setEnabled(false);
    }
}
