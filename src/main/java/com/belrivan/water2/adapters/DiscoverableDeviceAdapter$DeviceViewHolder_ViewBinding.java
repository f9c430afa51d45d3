/*
 * Connects the five clickable views of a discoverable-device row to the holder's OnClick method,
 * and disconnects them again. The constructor finds each view inside the row by id, keeps it in a
 * field and gives it a debouncing listener that hands the clicked view to target.OnClick, whose
 * switch tells the views apart by id. unbind must come after the constructor and only once,
 * because it clears those same fields.
 */
package com.belrivan.water2.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class DiscoverableDeviceAdapter$DeviceViewHolder_ViewBinding<T extends DiscoverableDeviceAdapter.DeviceViewHolder> implements Unbinder {
  /**
   * Holder that receives the clicks; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  private View notCheckedView;

  private View checkedView;

  private View nameView;

  private View nameNoCheckedView;

  private View connectView;

  public DiscoverableDeviceAdapter$DeviceViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the row layout lacks this id, and the string names the
    // binding in that failure message.
    view = Utils.findRequiredView(source, R.id.all_device_item_not_checked, "method 'OnClick'");
    notCheckedView = view;
    // The debouncing listener drops a repeated click that arrives before it is enabled again, so a
    // quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_device_item_checked, "method 'OnClick'");
    checkedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_device_item_name, "method 'OnClick'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_device_item_name_no_checked, "method 'OnClick'");
    nameNoCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_item_connect, "method 'OnClick'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before anything else, so a second call stops here instead of dereferencing the view
    // fields the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its field is cleared, so the row views no longer hold a
    // reference to the holder.
    notCheckedView.setOnClickListener(null);
    notCheckedView = null;
    checkedView.setOnClickListener(null);
    checkedView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    nameNoCheckedView.setOnClickListener(null);
    nameNoCheckedView = null;
    connectView.setOnClickListener(null);
    connectView = null;

    this.target = null;
  }
}
