/*
 * Shows a full-screen fault message whose background color and text are chosen by an ErrorStyle.
 * The style is passed through a static field set by start, not through the intent. initView reads
 * that field to pick one of six color and message pairs, and the confirm button just closes the
 * page.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.bases.BaseActivity;
import com.belrivan.library.xqopenlibrary.utils.ColorUtil;
import com.belrivan.water2.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 故障页面
 *
 */

public class ErrorActivity extends BaseActivity {

    /**
     * Holds the style from the latest start call. It is not cleared after use, so a page that is
     * recreated later shows whichever style was set last.
     */
    private static ErrorStyle pendingStyle;

    @BindView(R.id.all_error_root)
    AutoLinearLayout allRoot;
    @BindView(R.id.tv_error_msg)
    TextView tvMsg;

    public static void start(Context context, ErrorStyle errorStyle) {
        // A null style launches nothing, so initView only sees styles that came from non-null
        // calls.
        if (errorStyle != null) {
            pendingStyle = errorStyle;
            context.startActivity(new Intent(context, ErrorActivity.class));
        }
    }

    @OnClick(R.id.tv_error_confirm)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_error_confirm:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        if (pendingStyle != null) {
            // E0 and E1 share orange and E3 and E4 share red, while E2 is pink and E5 is blue;
            // each style has its own message string.
            switch (pendingStyle) {
                case E0:
                    allRoot.setBackgroundColor(ColorUtil.getColor(mContext, R.color.orange_ff6326));
                    tvMsg.setText(getString(R.string.malfunction_0));
                    break;
                case E1:
                    allRoot.setBackgroundColor(ColorUtil.getColor(mContext, R.color.orange_ff6326));
                    tvMsg.setText(getString(R.string.malfunction_1));
                    break;
                case E2:
                    allRoot.setBackgroundColor(ColorUtil.getColor(mContext, R.color.pink_ff7575));
                    tvMsg.setText(getString(R.string.malfunction_2));
                    break;
                case E3:
                    allRoot.setBackgroundColor(ColorUtil.getColor(mContext, R.color.red_fd595a));
                    tvMsg.setText(getString(R.string.malfunction_3));
                    break;
                case E4:
                    allRoot.setBackgroundColor(ColorUtil.getColor(mContext, R.color.red_fd595a));
                    tvMsg.setText(getString(R.string.malfunction_4));
                    break;
                case E5:
                    allRoot.setBackgroundColor(ColorUtil.getColor(mContext, R.color.blue_699ff9));
                    tvMsg.setText(getString(R.string.malfunction_5));
                    break;
            }
        }
    }


    @Override
    protected int sendContentViewId() {
        return R.layout.activity_error;
    }

    @Override
    protected TextView sendStateView() {
        // Returns no state view, so this page gives none to the base class.
        return null;
    }

    public enum ErrorStyle {
        E0, E1, E2, E3, E4, E5
    }
}
