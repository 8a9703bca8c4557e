package com.jalvedex.tcxm.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog shared by the whole app; showing a new one closes the old one.
 */
public class ProgressDialogUtils {

    private static ProgressDialog progressDialog;

    /**
     * A context that is no Activity is replaced by the top activity; without one nothing is shown.
     */
    public static void showProgressDialog2(Context context, String msg) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityCollector.getTopActivity();
        closeProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its activity is gone and took the dialog's window with it.
            }
        }
        progressDialog = null;
    }
}
