/*
 * Looks up DeviceInfoActivity's three text views under a source view, stores them in the
 * activity's fields, and clears them on unbind. It has no click handlers, and unbind throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class DeviceInfoActivity_ViewBinding<T extends DeviceInfoActivity> implements Unbinder {
  protected T target;

  public DeviceInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its view id is absent or the view is not a TextView.
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_info_device_name, "field 'mDeviceName'", TextView.class);
    target.mTotalWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_device_info_total_work_time, "field 'mTotalWorkTime'", TextView.class);
    target.mOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_info_online_status, "field 'mOnlineStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDeviceName = null;
    target.mTotalWorkTime = null;
    target.mOnlineStatus = null;

    this.target = null;
  }
}
