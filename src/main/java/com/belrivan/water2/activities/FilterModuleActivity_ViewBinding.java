/*
 * Connects FilterModuleActivity's four display views and its reset button from the inflated
 * layout, and undoes this on unbind. The constructor assigns the fields and routes reset clicks to
 * the activity's OnClick. unbind nulls those fields, removes the listener and throws if called a
 * second time.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class FilterModuleActivity_ViewBinding<T extends FilterModuleActivity> implements Unbinder {
  protected T target;

  private View viewReset;

  public FilterModuleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_filter_module_num, "field 'tvNum'", TextView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_filter_percentage, "field 'tvPercentage'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.iv_filter_module_msg, "field 'tvMsg'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter_module_filter, "field 'ivFilter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_module_reset, "method 'OnClick'");
    // Kept so that unbind can detach the click listener.
    viewReset = view;
    // The debouncing listener ignores repeat clicks that land before the main thread's next cycle,
    // so one tap triggers OnClick once.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;
    target.tvPercentage = null;
    target.tvMsg = null;
    target.ivFilter = null;

    viewReset.setOnClickListener(null);
    viewReset = null;

    this.target = null;
  }
}
