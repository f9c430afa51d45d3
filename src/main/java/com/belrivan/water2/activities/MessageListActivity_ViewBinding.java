/*
 * Attaches the message recycler view to MessageListActivity's field and routes clicks on the back
 * view to the activity's OnClick through a debouncing listener. unbind clears both and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.belrivan.water2.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.library.xqopenlibrary.customViews.MyRecyclerView;
import com.belrivan.water2.R;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  public MessageListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout has no view with this id or if that view is not a
    // MyRecyclerView.
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_message_list_messages, "field 'rvMessages'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_list_back, "method 'OnClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMessages = null;

    // The back view's listener is removed before its reference is dropped, so the view no longer
    // forwards clicks to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
