/*
 * Shows a static page by handing its layout and title string resources to the shared titled base
 * activity, and start opens it from any context.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;

import com.belrivan.water2.R;

/**
 * 关于我们
 *
 */

public class AboutUsActivity extends TitleActivityStyleOne {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected int getTitleResId() {
        return R.string.AboutUs;
    }
}
