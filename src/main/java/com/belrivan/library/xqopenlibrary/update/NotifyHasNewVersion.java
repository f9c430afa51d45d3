/*
 * DialogFragment whose onCreateDialog only delegates to the superclass, so it shows the default
 * dialog.
 */
package com.belrivan.library.xqopenlibrary.update;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class NotifyHasNewVersion extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }
}
