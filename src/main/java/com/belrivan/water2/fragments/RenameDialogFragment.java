/*
 * Dialog for renaming a device. The current name and the device id travel in the fragment
 * arguments, and the layout is bound through data binding with the name pre-filled. The confirm
 * click hands the id and the binding's current name to a listener the caller sets after
 * construction.
 */
package com.belrivan.water2.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrivan.water2.R;
import com.belrivan.water2.databinding.DialogRenameDeviceBinding;

public class RenameDialogFragment extends DialogFragment {
    private DialogRenameDeviceBinding binding;
    private String name, deviceId;
    private RenameDialogFragment.OnConfirmListener confirmListener;

    /**
     * The name and id go into the arguments Bundle, which the framework restores if the fragment
     * is recreated.
     */
    public static RenameDialogFragment newInstance(String name, String id){
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("id", id);

        RenameDialogFragment fragment = new RenameDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rename_device, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Hides the dialog's title bar before the bound content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = DataBindingUtil.bind(view);
        Bundle bundle = getArguments();
        name = bundle.getString("name");
        deviceId = bundle.getString("id");
        binding.setDeviceName(name);
        // The name is read from the binding at click time, not from the saved name field. The
        // click does not dismiss the dialog, and it does nothing when no listener is set.
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null){
                    confirmListener.onConfirm(deviceId, binding.getDeviceName());
                }
            }
        });
    }

    public interface OnConfirmListener{
        void onConfirm(String id, String name);
    }
}
