/*
 * Wires FindPwdFirstActivity's account and code fields and its two buttons from the inflated
 * layout. Both buttons forward to the same OnClick, which tells them apart by view id. unbind
 * reverses each assignment and removes each listener.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class FindPwdFirstActivity_ViewBinding<T extends FindPwdFirstActivity> implements Unbinder {
  protected T target;

  private View viewConfirm;

  private View viewObtainAuthCode;

  public FindPwdFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_find_pwd_first_account, "field 'etAccount'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_find_pwd_first_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_find_pwd_first_confirm, "method 'OnClick'");
    // Both button views are kept so that unbind can remove their listeners.
    viewConfirm = view;
    // The debouncing listener lets one tap through per main-thread cycle, so a double tap does not
    // send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd_first_obtain_auth_code, "method 'OnClick'");
    viewObtainAuthCode = view;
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
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAccount = null;
    target.etAuthCode = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewObtainAuthCode.setOnClickListener(null);
    viewObtainAuthCode = null;

    this.target = null;
  }
}
