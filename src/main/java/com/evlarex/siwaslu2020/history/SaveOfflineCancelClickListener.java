/*
 * Cancel handler for the offline-save confirmation dialog; it only cancels that dialog, so no B2
 * values reach SQLite.
 */
package com.evlarex.siwaslu2020.history;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SaveOfflineCancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final B2EditActivity activity;

    SaveOfflineCancelClickListener(B2EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
