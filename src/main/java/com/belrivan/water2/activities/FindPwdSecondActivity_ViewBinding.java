/*
 * Binds FindPwdSecondActivity's two password fields and its confirm button from the layout.
 * Confirm clicks are routed to OnClick, and unbind undoes every assignment.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class FindPwdSecondActivity_ViewBinding<T extends FindPwdSecondActivity> implements Unbinder {
  protected T target;

  private View viewConfirm;

  public FindPwdSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_find_pwd_second_pwd_2, "field 'etPwd2'", EditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_find_pwd_second_pwd_1, "field 'etPwd1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_find_pwd_second_confirm, "method 'OnClick'");
    // Stored so that unbind can remove this listener.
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
    // A repeated unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPwd2 = null;
    target.etPwd1 = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
