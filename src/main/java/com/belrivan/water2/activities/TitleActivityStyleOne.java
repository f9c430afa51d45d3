/*
 * Fixes the title-bar look for the screens that extend it: a text size of 17, the same blue for
 * the state area and the title bar, normal and pressed back icons, and a hidden add button and
 * line.
 */
package com.belrivan.water2.activities;

import com.belrivan.library.xqopenlibrary.activities.BaseTitleActivity;
import com.belrivan.water2.R;

/**
 * description：第一种title风格的BaseTitleActivity
 */

public abstract class TitleActivityStyleOne extends BaseTitleActivity {

    @Override
    protected float getTitleTextSize() {
        return 17;
    }

    @Override
    protected int getStateBgColorRes() {
        return R.color.blue_51a6ff;
    }

    @Override
    protected int getTitleBarBgColorRes() {
        return R.color.blue_51a6ff;
    }

    @Override
    protected int getBackImageRes() {
        return R.mipmap.back;
    }

    @Override
    protected int getBackPressedImageRes() {
        return R.mipmap.back_on;
    }

    @Override
    protected boolean isAddVisible() {
        return false;
    }

    @Override
    protected boolean isLineVisible() {
        return false;
    }
}
