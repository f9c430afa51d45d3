/*
 * Shows the user's own devices and runs the actions for each one: toggling a checked flag,
 * deleting it, opening its info screen, choosing it for connection and renaming it.
 * onCreateViewHolder inflates rows and records the context the actions use later, and
 * onBindViewHolder fills each row from the object cloneDevice returns. DeviceViewHolder is an
 * inner class, so OnClick and deleteDevice read and change the adapter's devices list directly.
 * The server requests they start finish later, then update that list, the device kept in
 * LocalDeviceStorage and the live connection, and ask for rows to be redrawn.
 */
package com.belrivan.water2.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.bases.BaseViewHolder;
import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.ModifyDeviceInfoRequestBean;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.water2.MainActivity;
import com.belrivan.water2.R;
import com.belrivan.water2.activities.AddDeviceActivity;
import com.belrivan.water2.activities.DeviceInfoActivity;
import com.belrivan.water2.connections.XQDeviceConnectionManager;
import com.belrivan.water2.databinding.ItemMyDeviceBinding;
import com.belrivan.water2.fragments.RenameDialogFragment;
import com.belrivan.water2.helper.DialogHelper;
import com.belrivan.water2.utils.ChangeDeviceUtil;
import com.belrivan.water2.utils.LocalDeviceStorage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyDeviceAdapter extends RecyclerView.Adapter {

    /**
     * May be null, which gives no rows; setDevices replaces it, and a successful delete removes
     * entries from it in place.
     */
    private List<BaseNetDeviceBean> devices;

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first row exists; the
     * click actions and the delete callback use it.
     */
    private Context context;


    /**
     * Supplies strings and the fragment manager for the rename dialog, and is passed twice to the
     * rename request's callback.
     */
    private FragmentActivity activity;

    public MyDeviceAdapter(List<BaseNetDeviceBean> devices, FragmentActivity activity) {
        this.devices = devices;

        this.activity = activity;
    }

    @Override
    public int getItemCount() {

        return devices==null?0:devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_device, parent, false);
        return new DeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemMyDeviceBinding binding = DataBindingUtil.bind(holder.itemView);
        // The fallback name is written to the object cloneDevice returns, not to
        // devices.get(position) itself.
        BaseNetDeviceBean device = BaseNetDeviceBean.cloneDevice(devices.get(position));
        if (TextUtils.isEmpty(device.getDeviceName())){
            String deviceName = String.format(activity.getString(R.string.device_name_profix), device.getMacAddress());
            device.setDeviceName(deviceName);
        }
        binding.setDevice(device);
    }
    /**
     * Accepts any list, null included, and redraws every row because all positions may have
     * changed.
     */
    public void setDevices(List<BaseNetDeviceBean> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }



    public class DeviceViewHolder extends BaseViewHolder{
        public DeviceViewHolder(View view) {
            super(view);
        }

        @OnClick({R.id.all_my_device_item_checked,R.id.all_my_device_item_not_checked,
                R.id.tv_my_device_item_off,R.id.tv_my_device_item_check,R.id.tv_my_device_item_choose,
                R.id.all_my_device_item_name_no_checked,R.id.all_my_device_item_name})
        public void OnClick(View view){
            // Each case reads the device at the holder's current adapter position, which follows
            // earlier insertions and removals.
            switch (view.getId()){
                // The checked indicator clears the flag and the unchecked one sets it;
                // notifyItemChanged rebinds the row so it shows the change.
                case R.id.all_my_device_item_checked:
                    BaseNetDeviceBean checkedDevice = devices.get(getAdapterPosition());
                    checkedDevice.setChecked(false);
                    notifyItemChanged(getAdapterPosition());
                    break;
                case R.id.all_my_device_item_not_checked:
                    BaseNetDeviceBean uncheckedDevice = devices.get(getAdapterPosition());
                    uncheckedDevice.setChecked(true);
                    notifyItemChanged(getAdapterPosition());
                    break;
                case R.id.tv_my_device_item_off:
                    // Only the position is passed; deleteDevice takes the device object from it
                    // and finds that object again once the server replies.
                    deleteDevice(getAdapterPosition(),context, activity);
                    break;
                // The info screen gets the same fallback name the row shows when the stored name
                // is empty, along with the status and online flag as they are at tap time.
                case R.id.tv_my_device_item_check:
                    BaseNetDeviceBean device = devices.get(getAdapterPosition());
                    String deviceName = device.getDeviceName();
                    if (TextUtils.isEmpty(deviceName)){
                        deviceName = String.format(activity.getString(R.string.device_name_profix), device.getMacAddress());
                    }
                    String status = device.getStatus();
                    boolean online = device.isOnline();
                    DeviceInfoActivity.start(context,deviceName,status,online);
                    break;
                case R.id.tv_my_device_item_choose:
                    BaseNetDeviceBean chosenDevice = devices.get(getAdapterPosition());
                    // On success MainActivity is launched; when ChangeDeviceUtil reports an empty
                    // MAC, the deviceChooseFailed toast is shown instead.
                    ChangeDeviceUtil.changeDevice(chosenDevice, context, new ChangeDeviceUtil.OnChangeListener() {
                        @Override
                        public void onChangeSuccess() {
                            MainActivity.launch(context);
                        }

                        @Override
                        public void onMacEmpty() {
                            ToastUtil.showToast(context,activity.getString(R.string.deviceChooseFailed));
                        }
                    });
                    break;
                case R.id.all_my_device_item_name_no_checked:
                case R.id.all_my_device_item_name:
                    // Kept for notifyItemChanged in the success callback, which runs only after
                    // the dialog is confirmed and the request has finished.
                    int position = getAdapterPosition();
                    BaseNetDeviceBean renamedDevice = devices.get(position);
                    RenameDialogFragment renameDialog = RenameDialogFragment.newInstance(renamedDevice.getDeviceName(), renamedDevice.getDeviceId());
                    renameDialog.setOnConfirmListener(new RenameDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(String deviceId, final String name) {
                            // The request uses renamedDevice's id, not the deviceId passed to onConfirm.
                            RetrofitManager.createService(DeviceManagerService.class)
                                    .modifyDeviceInfo(renamedDevice.getDeviceId(),new ModifyDeviceInfoRequestBean(renamedDevice.getDeviceId(),name,null))
                                    .enqueue(new CallbackManager.BaseCallback<BaseResponseBean>(activity, activity) {
                                        @Override
                                        public int getResultCode(Response<BaseResponseBean> response) {
                                            // The new name is written to the list entry, and to
                                            // LocalDeviceStorage as well when this device's MAC
                                            // matches the stored one; 0 is returned for every
                                            // response.
                                            renamedDevice.setDeviceName(name);
                                            String mac = LocalDeviceStorage.getMac();
                                            // The stored MAC is checked for null before equals is
                                            // called, since no device may be stored.
                                            if (mac!=null&&mac.equals(renamedDevice.getMacAddress())){
                                                LocalDeviceStorage.saveDeviceName(name);
                                            }
                                            return 0;
                                        }

                                        @Override
                                        public void onError(int resultCode, String message) {
                                            ToastUtil.showToast(activity,activity.getString(R.string.ChangeFailed));
                                        }

                                        @Override
                                        public void onSuccess(Response<BaseResponseBean> response) {
                                            ToastUtil.showToast(activity,activity.getString(R.string.ChangeSucceed));
                                            notifyItemChanged(position);
                                            // renameDialog is dismissed only here; onError shows a
                                            // toast and leaves the dialog alone.
                                            renameDialog.dismiss();
                                        }
                                    });

                        }
                    });
                    // The dialog is shown before any request is made; the listener set above runs
                    // only when the user confirms.
                    renameDialog.show(activity.getSupportFragmentManager(),"RenameDialog");
                    break;
            }
        }
        /**
         * position indexes into devices at the tap. The success callback finds the entry again,
         * since the list may have changed before the reply.
         */
        private void deleteDevice(final int position, Context context, Object tag){
            // The callback keeps this object so it can compare its MAC with the stored one and
            // find it again with indexOf.
            final BaseNetDeviceBean device = devices.get(position);

            Call<BaseResponseBean> call = RetrofitManager
                    .createService(DeviceManagerService.class)
                    .deleteDevice(device.getDeviceId());

            // Only the clone is enqueued; getResultCode returns 0 for every response and onError
            // is empty, so all the follow-up steps live in onSuccess.
            call.clone().enqueue(new CallbackManager.BaseCallback<BaseResponseBean>(context, tag) {

                @Override
                public int getResultCode(Response<BaseResponseBean> response) {
                    return 0;
                }

                @Override
                public void onError(int resultCode, String message) {

                }

                @Override
                public void onSuccess(Response<BaseResponseBean> response) {
                    //如果清除的是last store 的mac
                    String storedMac = LocalDeviceStorage.getMac();

                    // The live connection is stopped while the stored MAC is still available.
                    if (device.getMacAddress().equals(storedMac)){
                        XQDeviceConnectionManager.getInstance().stopConnectDevice(LocalDeviceStorage.getMac());
                        // Clearing storage here is what lets the empty-MAC check below choose a
                        // replacement device.
                        LocalDeviceStorage.clear();
                    }
                    // Removing first means devices.get(0) below refers to a device that is still
                    // present. A list loaded again since the tap may no longer hold the entry.
                    int index = devices.indexOf(device);
                    // An index of -1 means the list no longer holds the device, so no row is
                    // removed.
                    if (index >= 0) {
                        devices.remove(index);
                        notifyItemRemoved(index);
                    }
                    String mac = LocalDeviceStorage.getMac();
                    // Example: deleting the stored device A from [A, B] clears storage and leaves
                    // [B], so B is saved and connected; deleting B instead keeps A stored and
                    // skips this step.
                    if (TextUtils.isEmpty(mac)&&devices.size()>0){
                        LocalDeviceStorage.saveDevice(devices.get(0));
                        XQDeviceConnectionManager.getInstance().startConnectDevice(devices.get(0).getMacAddress());
                    }
                    // The message text is fixed, and the dialog appears after every successful
                    // delete, whether or not the removed device was the connected one.
                    DialogHelper.showOneButtonDialog(context,
                            "净水器已经断开",
                            new DialogHelper.OnClickPositiveListener() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onDismissed() {
                                    // Read when the dialog is dismissed; if no devices remain, the
                                    // add-device screen opens and every other activity is
                                    // finished.
                                    if (devices.size()==0){
                                        AddDeviceActivity.start(context);
                                        AppActivityManager.getInstance().finishAllExcept(AddDeviceActivity.class);
                                    }
                                }
                            });
                }

            });

        }
    }


}
