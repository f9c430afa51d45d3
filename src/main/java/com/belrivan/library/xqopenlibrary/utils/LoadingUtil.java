package com.belrivan.library.xqopenlibrary.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One modal progress dialog for the whole app.
 */
public class LoadingUtil {
    private static ProgressDialog dialog;

    /**
     * Shows the dialog over the activity, replacing one shown before. A finishing activity gets
     * none.
     */
    public static void showLoading(Activity activity) {
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Dismisses the dialog if one is shown. One whose activity is already destroyed went with its
     * window and is only forgotten.
     */
    public static void dismissLoading() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            if (dialog.isShowing() && (owner == null || !owner.isDestroyed())) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
