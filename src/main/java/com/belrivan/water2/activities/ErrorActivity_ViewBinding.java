/*
 * Binds ErrorActivity's root layout and message text to views under a source view, and routes
 * debounced confirm clicks to OnClick, which closes the page. unbind reverses every assignment and
 * removes the listener; a second call throws IllegalStateException.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ErrorActivity_ViewBinding<T extends ErrorActivity> implements Unbinder {
  protected T target;

  private View confirmButton;

  public ErrorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.allRoot = Utils.findRequiredViewAsType(source, R.id.all_error_root, "field 'allRoot'", AutoLinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvMsg'", TextView.class);
    confirmButton = Utils.findRequiredView(source, R.id.tv_error_confirm, "method 'OnClick'");
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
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

    target.allRoot = null;
    target.tvMsg = null;

    // Detaching the listener stops a late click from calling OnClick on an activity that has
    // already finished.
    confirmButton.setOnClickListener(null);
    confirmButton = null;

    this.target = null;
  }
}
