/*
 * Attaches the device recycler view to MyDeviceActivity's field, and routes clicks on the add and
 * back views to the activity's OnClick through debouncing listeners. unbind removes the listeners,
 * clears the field and throws IllegalStateException if it is called after the bindings have
 * already been cleared.
 */
package com.belrivan.water2.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.library.xqopenlibrary.customViews.MyRecyclerView;
import com.belrivan.water2.R;

public class MyDeviceActivity_ViewBinding<T extends MyDeviceActivity> implements Unbinder {
  protected T target;

  private View viewAdd;

  private View viewBack;

  public MyDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_my_device_devices, "field 'rvDevices'", MyRecyclerView.class);
    // The add and back views both forward to the same OnClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_my_device_add, "method 'OnClick'");
    viewAdd = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap on
    // add starts ConnectWifiActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_device_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The field is cleared before the listeners are removed; since this target check passed, both
    // views are still held at this point.
    target.rvDevices = null;

    // Each listener is removed before its reference is dropped, so neither view keeps calling into
    // the activity.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
