/*
 * Error dialog that allows only one copy at a time, tracked through a static instance and a
 * showing flag. show creates and shows a dialog only when neither is set. onCreateView marks it
 * showing, onDestroyView clears the flag, and onDestroy releases the instance, so a new dialog can
 * appear only after the old one is destroyed. Tapping the watch button dismisses the dialog before
 * calling the listener.
 */
package com.belrivan.water2.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrivan.water2.R;

public class ErrorDialog extends DialogFragment {
    private static ErrorDialog instance;

    private static boolean showing = false;

    /**
     * Does nothing unless the dialog is showing and still attached to a FragmentManager.
     * dismissAllowingStateLoss lets this run even after the host has saved its state.
     */
    public static void dismissIfShowing() {
        if (showing && instance != null && instance.getFragmentManager() != null) {
            instance.dismissAllowingStateLoss();
            showing = false;
        }
    }

    public static void show(FragmentManager manager, OnClickWatchListener watchListener) {
        // Between this call and onCreateView, showing is still false, but the non-null instance
        // already blocks a second dialog.
        if (!showing && instance == null) {//错误框只能有一个
            instance = new ErrorDialog();
            instance.setWatchListener(watchListener);
            instance.show(manager, "ErrorDialog");
        }
    }

    private OnClickWatchListener watchListener;

    public void setWatchListener(OnClickWatchListener watchListener) {
        this.watchListener = watchListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!(getDialog().getWindow() == null)) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        getDialog().getWindow().getAttributes().alpha = 0.9f;

        getDialog().setCanceledOnTouchOutside(false);
        showing = true;
        View v = inflater.inflate(R.layout.dialog_error, container);
        v.findViewById(R.id.tv_error_dialog_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissIfShowing();
                if (watchListener != null) {
                    watchListener.onWatchClick();
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        showing = false;
        super.onDestroyView();
    }

    public interface OnClickWatchListener {
        void onWatchClick();
    }
}
