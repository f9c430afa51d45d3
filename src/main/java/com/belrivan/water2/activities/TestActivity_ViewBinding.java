/*
 * Binds TestActivity's views: the constructor fills iv and wave and routes taps on the image, the
 * test text and the take-photo text to OnClick, where the view id picks the action. unbind clears
 * the two fields and all three listeners so the views no longer refer to the activity.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.library.xqopenlibrary.customViews.AutoFrameLayoutWithWaveBackground;
import com.belrivan.water2.R;

/**
 * Description： 测试页 view binder
 */


public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {

    protected T target;
    private View testView;
    private View ivTestView;
    private View takePhotoView;

    public TestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The image view is looked up once and used both as the iv field and as a click source.
        view = Utils.findRequiredView(source, R.id.iv_test, "field 'iv' and method 'OnClick'");
        target.iv = Utils.castView(view, R.id.iv_test, "field 'iv'", ImageView.class);
        ivTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // The wave background is only stored; it gets no click listener.
        target.wave = Utils.findRequiredViewAsType(source, R.id.wave_background, "field 'wave'", AutoFrameLayoutWithWaveBackground.class);
        // The local view variable is reused for each lookup, and each clickable view is also kept
        // in its own field so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.tv_test, "method 'OnClick'");
        testView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_test_take_photo, "method 'OnClick'");
        takePhotoView = view;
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
        // A second call throws, since the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.iv = null;
        target.wave = null;

        ivTestView.setOnClickListener(null);
        ivTestView = null;
        testView.setOnClickListener(null);
        testView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        this.target = null;
    }
}
