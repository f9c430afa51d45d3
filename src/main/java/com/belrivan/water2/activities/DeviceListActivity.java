/*
 * Lists discoverable devices in a recycler view using DiscoverableDeviceAdapter. initView builds
 * the list with exactly one entry, taken from the shared AddDeviceHelper instance, and hands that
 * list to the adapter.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.water2.R;
import com.belrivan.water2.adapters.DiscoverableDeviceAdapter;
import com.belrivan.water2.helper.AddDeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends TitleActivityStyleOne {
    @BindView(R.id.rv_device_list_devices)
    RecyclerView rvDevices;

    private List<BaseNetDeviceBean> devices;
    private DiscoverableDeviceAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceListActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected int getTitleResId() {
        return R.string.DeviceList;
    }

    @Override
    protected void initView() {
        super.initView();
        devices = new ArrayList<>();
        // Whatever takeDevice returns, including null, becomes the single row; nothing else fills
        // the list.
        devices.add(AddDeviceHelper.getInstance().takeDevice());

        adapter = new DiscoverableDeviceAdapter(devices, this);
        rvDevices.setAdapter(adapter);
        // The linear layout manager gives a vertical single-column list, and the recycler lays out
        // nothing without a layout manager.
        rvDevices.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
