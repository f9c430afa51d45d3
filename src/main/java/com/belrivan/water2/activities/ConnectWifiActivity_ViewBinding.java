/*
 * Binds ConnectWifiActivity's name and password fields and its confirm button to views found under
 * a source view, and sends debounced confirm clicks to OnClick. unbind clears the fields, detaches
 * the listener and drops the target; a second call throws IllegalStateException.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class ConnectWifiActivity_ViewBinding<T extends ConnectWifiActivity> implements Unbinder {
  protected T target;

  private View confirmButton;

  public ConnectWifiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_connect_wifi_ssid, "field 'etSsid'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_connect_wifi_pwd, "field 'etPwd'", EditText.class);
    // The message string only labels the lookup in the exception thrown when the view is missing
    // from the layout.
    confirmButton = Utils.findRequiredView(source, R.id.tv_connect_wifi_confirm, "method 'OnClick'");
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

    target.etSsid = null;
    target.etPwd = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;

    this.target = null;
  }
}
