/*
 * Shows a message in a custom-layout dialog, in a one-button or two-button style. Both public
 * entry points go through showDialog and differ only in whether the negative button is visible.
 * The positive button dismisses the dialog and then calls onPositive, and the negative button only
 * dismisses it. Every dismissal, whatever its cause, calls onDismissed.
 */
package com.belrivan.water2.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrivan.water2.R;

public class DialogHelper {

    public static void showOneButtonDialog(Context context, String msg, OnClickPositiveListener listener) {
        showDialog(context, msg, Style.OneButton, listener);
    }


    /**
     * listener may be null, and then the buttons only close the dialog. Each call builds and shows
     * a new AlertDialog, even if another one is already open.
     */
    private static void showDialog(Context context, String msg, Style style, OnClickPositiveListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_helper, null, false);
        AlertDialog dialog = builder.setView(v)
                .create();

        TextView msgText = v.findViewById(R.id.tv_dialog_helper_msg);
        msgText.setText(msg);

        v.findViewById(R.id.tv_dialog_helper_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because it dismisses first, a positive click also triggers onDismissed, so the
                // listener receives both callbacks.
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        TextView negativeText = v.findViewById(R.id.tv_dialog_helper_negative);
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (style == Style.OneButton) {
            negativeText.setVisibility(View.GONE);
        } else if (style == Style.TwoButton) {
            negativeText.setVisibility(View.VISIBLE);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        dialog.show();
    }

    public static void showTwoButtonDialog(Context context, String msg, OnClickPositiveListener listener) {
        showDialog(context, msg, Style.TwoButton, listener);
    }

    public interface OnClickPositiveListener {
        void onPositive();

        void onDismissed();
    }

    private enum Style {
        OneButton,
        TwoButton
    }
}
