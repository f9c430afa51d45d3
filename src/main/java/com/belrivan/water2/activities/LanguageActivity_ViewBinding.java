/*
 * Wires LanguageActivity's two labels and two check images, plus three clickable views: the
 * Chinese row, the English row and the back view. All three forward to the activity's single
 * OnClick, which switches on the view id. unbind clears the fields, removes the three listeners,
 * and throws if the bindings were already cleared.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

public class LanguageActivity_ViewBinding<T extends LanguageActivity> implements Unbinder {
  protected T target;

  private View viewChinese;

  private View viewEnglish;

  private View viewBack;

  public LanguageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tv_language_chinese, "field 'tvChinese'", TextView.class);
    target.ivChinese = Utils.findRequiredViewAsType(source, R.id.iv_language_chinese, "field 'ivChinese'", ImageView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_language_english, "field 'tvEnglish'", TextView.class);
    target.ivEnglish = Utils.findRequiredViewAsType(source, R.id.iv_language_english, "field 'ivEnglish'", ImageView.class);
    // Each clickable view is stored in its own field because unbind needs it to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.all_language_chinese, "method 'OnClick'");
    viewChinese = view;
    // Debouncing lets only one tap per main-thread cycle through, so a double tap cannot set a
    // language and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_language_english, "method 'OnClick'");
    viewEnglish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language_back, "method 'OnClick'");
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

    target.tvChinese = null;
    target.ivChinese = null;
    target.tvEnglish = null;
    target.ivEnglish = null;

    viewChinese.setOnClickListener(null);
    viewChinese = null;
    viewEnglish.setOnClickListener(null);
    viewEnglish = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Clearing target last makes a later unbind call fail fast instead of touching stale views.
    this.target = null;
  }
}
