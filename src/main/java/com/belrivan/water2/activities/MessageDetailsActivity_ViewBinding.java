package com.belrivan.water2.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the root layout and the back view. Back clicks go to target.OnClick.
 */
public class MessageDetailsActivity_ViewBinding<T extends MessageDetailsActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  public MessageDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.allRoot = Utils.findRequiredViewAsType(source, R.id.all_msg_details_root, "field 'allRoot'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_message_details_back, "method 'OnClick'");
    viewBack = view;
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
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allRoot = null;

    // The listener is removed before the view reference is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
