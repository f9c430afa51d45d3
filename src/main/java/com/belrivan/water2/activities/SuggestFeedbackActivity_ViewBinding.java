/*
 * Binds SuggestFeedbackActivity's views: the constructor stores the text field in etContent and
 * routes taps on the confirm button to OnClick, and unbind clears both so the views no longer
 * refer to the activity.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

/**
 * description：建议反馈bind
 */

public class SuggestFeedbackActivity_ViewBinding<T extends SuggestFeedbackActivity> implements Unbinder {
    protected T target;
    private View confirmView;

    public SuggestFeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails here with a message naming etContent if the layout lacks the field or it is not an
        // EditText.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_suggest_content, "field 'etContent'", EditText.class);

        view = Utils.findRequiredView(source, R.id.tv_suggest_confirm, "method 'OnClick'");
        confirmView = view;
        // Taps pass through DebouncingOnClickListener, which ignores a second tap delivered before
        // the main thread has moved on from the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etContent = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
