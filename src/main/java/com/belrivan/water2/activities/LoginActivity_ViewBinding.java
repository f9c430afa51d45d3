/*
 * Connects a LoginActivity to its inflated views. The constructor finds the account and password
 * fields and assigns them to the activity. It also hooks three click targets so that each one
 * forwards to the activity's OnClick. unbind reverses this and works only once per instance: a
 * second call finds target null and throws IllegalStateException.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The three click views are held here only so that unbind can detach their listeners later.
   */
  private View viewConfirm;

  private View viewRegister;

  private View viewForgotPwd;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if source has no view with this id or if the view is not an
    // EditText, so the layout must contain both fields.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_confirm, "method 'OnClick'");
    viewConfirm = view;
    // A debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap on confirm calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // All three views share the same OnClick, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'OnClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forgot_pwd, "method 'OnClick'");
    viewForgotPwd = view;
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

    target.etAccount = null;
    target.etPwd = null;

    // Each listener is removed before its reference is dropped, so the views no longer keep the
    // activity reachable through their listeners.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgotPwd.setOnClickListener(null);
    viewForgotPwd = null;

    this.target = null;
  }
}
