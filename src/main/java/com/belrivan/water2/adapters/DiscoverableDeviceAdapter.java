/*
 * Shows a list of network devices that can be selected and connected to, one row per device, with
 * each row's data set through data binding. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder. Taps go through DeviceViewHolder.OnClick, which either flips a device's
 * checked flag in the list and asks for that row to be rebound, or hands the device to
 * ChangeDeviceUtil and, on success, shows a dialog whose dismissal opens MainActivity. The
 * constructor keeps the caller's list reference, and the click handler changes its entries in
 * place.
 */
package com.belrivan.water2.adapters;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.taobao.accs.ACCSManager;
import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.bases.BaseViewHolder;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.water2.MainActivity;
import com.belrivan.water2.R;
import com.belrivan.water2.databinding.ItemDiscoverableDeviceBinding;
import com.belrivan.water2.helper.DialogHelper;
import com.belrivan.water2.utils.ChangeDeviceUtil;

import java.util.List;

public class DiscoverableDeviceAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount gives 0 and no rows are shown.
     */
    private List<BaseNetDeviceBean> devices;

    /**
     * Used for inflating rows, reading string resources and showing the success dialog.
     */
    private FragmentActivity activity;

    public DiscoverableDeviceAdapter(List<BaseNetDeviceBean> devices, FragmentActivity activity) {
        this.devices = devices;
        this.activity = activity;
    }

    /**
     * Runs only from the onChangeSuccess callback; the positive-button callback is empty, so
     * MainActivity is launched from onDismissed alone.
     */
    private void showConnectSucceedDialog() {
        DialogHelper.showOneButtonDialog(activity,
                activity.getString(R.string.connectSucceed),
                new DialogHelper.OnClickPositiveListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onDismissed() {
                        MainActivity.launch(activity);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return devices==null?0:devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_discoverable_device,parent,false);
        return new DeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemDiscoverableDeviceBinding binding = DataBindingUtil.bind(holder.itemView);
        // The fallback name below is written to the object cloneDevice returns, not to
        // devices.get(position) itself.
        BaseNetDeviceBean device = BaseNetDeviceBean.cloneDevice(devices.get(position));
        // A null or empty name is shown as the device_name_profix format filled in with the
        // device's MAC address.
        if (TextUtils.isEmpty(device.getDeviceName())){
            String deviceName = String.format(activity.getString(R.string.device_name_profix), device.getMacAddress());
            device.setDeviceName(deviceName);
        }
        binding.setDevice(device);
    }


    public class DeviceViewHolder extends BaseViewHolder{
        public DeviceViewHolder(View view) {
            super(view);
        }

        @OnClick({R.id.all_device_item_name_no_checked,R.id.all_device_item_checked,R.id.all_device_item_name
        ,R.id.all_device_item_not_checked,R.id.tv_device_item_connect})
        public void OnClick(View view){
            // Each case reads the device at the holder's current adapter position, which follows
            // earlier insertions and removals in the list.
            switch (view.getId()){
                // Tapping the unchecked indicator or its name sets the checked flag;
                // notifyItemChanged then rebinds the row so it shows the new state.
                case R.id.all_device_item_name_no_checked:
                case R.id.all_device_item_not_checked:
                    BaseNetDeviceBean uncheckedDevice = devices.get(getAdapterPosition());
                    uncheckedDevice.setChecked(true);
                    notifyItemChanged(getAdapterPosition());
                    break;
                // The checked indicator or the name view clears the flag the same way.
                case R.id.all_device_item_name:
                case R.id.all_device_item_checked:
                    BaseNetDeviceBean checkedDevice = devices.get(getAdapterPosition());
                    checkedDevice.setChecked(false);
                    notifyItemChanged(getAdapterPosition());
                    break;
                case R.id.tv_device_item_connect:
                    BaseNetDeviceBean chosenDevice = devices.get(getAdapterPosition());
                    // Uses the static ACCSManager.mContext rather than the activity; success shows
                    // the connect dialog, and onMacEmpty shows a fixed toast instead.
                    ChangeDeviceUtil.changeDevice(chosenDevice, ACCSManager.mContext, new ChangeDeviceUtil.OnChangeListener() {
                        @Override
                        public void onChangeSuccess() {
                            showConnectSucceedDialog();
                        }
                        @Override
                        public void onMacEmpty() {
                            ToastUtil.showToast(ACCSManager.mContext,"选择设备失败，mac为空");
                        }
                    });
                    break;
            }
        }
    }
}
