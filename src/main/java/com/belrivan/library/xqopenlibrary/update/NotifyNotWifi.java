/*
 * DialogFragment overriding getDialog only to return the superclass's dialog unchanged.
 */
package com.belrivan.library.xqopenlibrary.update;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;

public class NotifyNotWifi extends DialogFragment {

    @Override
    public Dialog getDialog() {
        return super.getDialog();
    }

}
