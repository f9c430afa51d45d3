/*
 * Connects ChangePwdActivity's two password fields and its confirm button to views under a source
 * view, routes confirm clicks to OnClick, and releases them all on unbind. Each required view must
 * exist in the layout; otherwise the lookup fails with an exception naming the field or method.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  private View confirmButton;

  public ChangePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mChangePwdNew = Utils.findRequiredViewAsType(source, R.id.change_pwd_new, "field 'mChangePwdNew'", EditText.class);
    target.mChangePwdNew2 = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_2, "field 'mChangePwdNew2'", EditText.class);
    confirmButton = Utils.findRequiredView(source, R.id.tv_change_pwd_confirm, "method 'OnClick'");
    // Quick repeated taps on confirm are debounced, so a double tap does not send two reset
    // requests.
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

    target.mChangePwdNew = null;
    target.mChangePwdNew2 = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;

    this.target = null;
  }
}
