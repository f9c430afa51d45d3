/*
 * Text view that shows a translucent dark fill while pressed and puts back the background it had
 * at touch-down on release or cancel.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickTextView extends AppCompatTextView {

    private Drawable originalBackground;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The superclass still sees every event, so its own click handling runs, but its result is
        // discarded in favour of the values returned below.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //恢复原来的背景
                setBackground(originalBackground);

                return false;
            case MotionEvent.ACTION_DOWN:
                originalBackground = getBackground();
                //设置触摸效果，该颜色已经包含了alpha值
                setBackground(new ColorDrawable(0x33000000));

                // Returning true on down keeps the rest of the gesture coming to this view, so the
                // restore on up or cancel is reached.
                return true;
            default:
                return false;
        }
    }

    public ClickTextView(Context context) {
        super(context);
    }

    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
