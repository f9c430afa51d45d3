/*
 * Binds VersionInfoActivity's four text views by id and routes clicks on the confirm view to the
 * activity's OnClick through a debouncing listener. unbind clears the fields and the listener and
 * may run only once.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class VersionInfoActivity_ViewBinding<T extends VersionInfoActivity> implements Unbinder {
  protected T target;

  private View viewConfirm;

  public VersionInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.tv_version_ver, "field 'tvVer'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_version_time, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_version_desc, "field 'tvDesc'", TextView.class);
    // The confirm view is looked up once. It serves both as the tvConfirm field, after a type
    // check, and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_version_confirm, "field 'tvConfirm' and method 'OnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_version_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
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

    target.tvVer = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.tvConfirm = null;

    // Removing the listener drops its reference back to the activity. Nulling target afterwards
    // makes any second unbind throw.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
