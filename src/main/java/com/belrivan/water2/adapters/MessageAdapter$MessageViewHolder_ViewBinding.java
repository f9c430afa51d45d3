/*
 * Connects the whole message row to MessageViewHolder.OnClick through a debouncing listener;
 * unbind removes that listener and clears the view and holder references, and may run only once.
 */
package com.belrivan.water2.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class MessageAdapter$MessageViewHolder_ViewBinding<T extends MessageAdapter.MessageViewHolder> implements Unbinder {
  protected T target;

  private View messageItemView;

  public MessageAdapter$MessageViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.all_message_item_all, "method 'OnClick'");
    messageItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here before it touches the view field that the first call already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    messageItemView.setOnClickListener(null);
    messageItemView = null;

    this.target = null;
  }
}
