/*
 * Connects SplashActivity to its layout: the constructor fills ivLogo and sends taps on the
 * welcome text to OnClick, and unbind clears the field and the listener so the views stop
 * referring to the activity.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

/**
 * description：闪屏页bind
 */

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    private View welcomeView;

    public SplashActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing or wrongly typed logo view fails here, with the field named in the error.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_splash_activity_logo, "field 'ivLogo'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_splash_welcome, "method 'OnClick'");
        welcomeView = view;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled, then passes the tap on.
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
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivLogo = null;

        welcomeView.setOnClickListener(null);
        welcomeView = null;


        this.target = null;
    }
}
