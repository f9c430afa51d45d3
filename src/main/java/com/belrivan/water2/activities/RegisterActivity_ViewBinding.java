/*
 * Attaches RegisterActivity's four form fields (account, auth code and two passwords) and routes
 * clicks on the confirm and obtain-code views to the activity's OnClick through debouncing
 * listeners. unbind clears the fields and listeners and throws IllegalStateException if it is
 * called again after the bindings have been cleared.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View viewConfirm;

  private View viewObtainAuthCode;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each of the four fields must exist in source as an EditText; otherwise the lookup fails
    // while the activity is being bound.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_register_account, "field 'etAccount'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_register_auth_code, "field 'etAuthCode'", EditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_register_pwd_1, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_register_pwd_2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_confirm, "method 'OnClick'");
    viewConfirm = view;
    // The debouncing listener drops a second tap that arrives right after the first, so one quick
    // double tap on confirm does not submit the registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Both click views share one OnClick, which decides what to do by switching on the view id.
    view = Utils.findRequiredView(source, R.id.tv_register_obtain_auth_code, "method 'OnClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAccount = null;
    target.etAuthCode = null;
    target.etPwd1 = null;
    target.etPwd2 = null;

    // Listeners are removed before the references are dropped, so the views stop forwarding clicks
    // to an activity that is being torn down.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewObtainAuthCode.setOnClickListener(null);
    viewObtainAuthCode = null;

    this.target = null;
  }
}
