/*
 * Wires AddDeviceActivity's two drawer fields and its add-icon click to views found under a source
 * view, and undoes that wiring on unbind. The constructor must run before the activity touches
 * mAllDrawer or mDlRoot, and unbind may be called only once.
 */
package com.belrivan.water2.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;
import com.zhy.autolayout.AutoFrameLayout;

public class AddDeviceActivity_ViewBinding<T extends AddDeviceActivity> implements Unbinder {
  protected T target;

  private View addButton;

  public AddDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAllDrawer = Utils.findRequiredViewAsType(source, R.id.all_activity_add_drawer, "field 'mAllDrawer'", AutoFrameLayout.class);
    target.mDlRoot = Utils.findRequiredViewAsType(source, R.id.dl_activity_add_root, "field 'mDlRoot'", DrawerLayout.class);
    addButton = Utils.findRequiredView(source, R.id.iv_add_add, "method 'OnClick'");
    // A debouncing listener drops repeat taps that arrive in quick succession, so one burst of
    // taps starts only one connect page.
    addButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAllDrawer = null;
    target.mDlRoot = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    addButton.setOnClickListener(null);
    addButton = null;

    this.target = null;
  }
}
