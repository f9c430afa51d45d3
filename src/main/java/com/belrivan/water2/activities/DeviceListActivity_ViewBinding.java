/*
 * Finds DeviceListActivity's recycler view under a source view and assigns it to the activity's
 * field. unbind clears that field and the target, and throws if it runs a second time.
 */
package com.belrivan.water2.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class DeviceListActivity_ViewBinding<T extends DeviceListActivity> implements Unbinder {
  protected T target;

  public DeviceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_device_list_devices, "field 'rvDevices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDevices = null;

    this.target = null;
  }
}
