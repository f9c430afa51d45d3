/*
 * Connects the seven clickable views of a my-device row to the holder's OnClick method, and
 * disconnects them again. For each id the constructor finds the view inside the row, keeps it in a
 * field and gives it a debouncing listener that hands the clicked view to target.OnClick, whose
 * switch tells the actions apart by id. unbind removes the listeners and clears the fields in the
 * same order, and it requires the constructor to have run and may be called only once.
 */
package com.belrivan.water2.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class MyDeviceAdapter$DeviceViewHolder_ViewBinding<T extends MyDeviceAdapter.DeviceViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  private View checkedView;

  private View notCheckedView;

  private View offView;

  private View checkView;

  private View chooseView;

  private View nameNoCheckedView;

  private View nameView;

  public MyDeviceAdapter$DeviceViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails straight away if this id is missing from the row, so the row layout
    // must contain all seven views.
    view = Utils.findRequiredView(source, R.id.all_my_device_item_checked, "method 'OnClick'");
    checkedView = view;
    // The debouncing listener drops a second click that arrives before it is enabled again, so a
    // double tap does not run an action such as delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_my_device_item_not_checked, "method 'OnClick'");
    notCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_device_item_off, "method 'OnClick'");
    offView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_device_item_check, "method 'OnClick'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_device_item_choose, "method 'OnClick'");
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_my_device_item_name_no_checked, "method 'OnClick'");
    nameNoCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_my_device_item_name, "method 'OnClick'");
    nameView = view;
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
    // Checked first, so a repeated call fails with this message instead of failing on a view field
    // that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its field is cleared, so the views stop holding a reference
    // to the holder.
    checkedView.setOnClickListener(null);
    checkedView = null;
    notCheckedView.setOnClickListener(null);
    notCheckedView = null;
    offView.setOnClickListener(null);
    offView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    nameNoCheckedView.setOnClickListener(null);
    nameNoCheckedView = null;
    nameView.setOnClickListener(null);
    nameView = null;

    this.target = null;
  }
}
