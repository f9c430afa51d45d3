/*
 * Unbinder for ScanActivity that binds no views; it keeps the target only so that unbind can clear
 * it.
 */
package com.belrivan.library.xqopenlibrary.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  public ScanActivity_ViewBinding(T target, Context context) {
    this.target = target;
  }

  @Deprecated
  public ScanActivity_ViewBinding(T target, View source) {
    this(target, source.getContext());
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
