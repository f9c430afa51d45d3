/*
 * Touch handling is gated by a flag that starts false, so swiping between pages stays off until
 * setCanScroll(true) is called.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off.
 */

public class NoScrolledViewPager extends ViewPager {

    private boolean scrollEnabled;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while disabled the superclass never sees the event and no drag
        // begins; returning false here leaves touches to the child pages.
        return this.scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollEnabled && super.onTouchEvent(event);
    }

    public void setCanScroll(boolean canScroll) {
        this.scrollEnabled = canScroll;
        invalidate();
    }

    public NoScrolledViewPager(Context context) {
        super(context);
    }

    public NoScrolledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
