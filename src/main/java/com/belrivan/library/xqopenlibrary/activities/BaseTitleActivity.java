/*
 * Builds a screen with a shared title bar above a layout supplied by a subclass, or, when
 * isDefaultTitleLayout returns false, uses the subclass layout on its own. sendContentViewId picks
 * which layout becomes the content view. In default mode only, initView then finds the bar's
 * views, sets the title, applies each optional hook whose value is non-zero, wires the back and
 * add icons, and inflates the subclass layout into the root. In that mode ButterKnife.bind runs at
 * the end of initView, after the content is attached, and isInitButterKnife returns false.
 */
package com.belrivan.library.xqopenlibrary.activities;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.library.xqopenlibrary.bases.BaseActivity;
import com.belrivan.library.xqopenlibrary.utils.ColorUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 有title bar 的 activity，继承于BaseActivity，能响应点击事件
 * 这个activity 需要干的是什么，
 * 1，获取布局
 * 2，获得根布局，inflate 布局
 * 3，设置点击事件 back/add
 *
 */

public abstract class BaseTitleActivity extends BaseActivity {

    /**
     * Back icon; when getBackPressedImageRes is non-zero, its image is swapped for the pressed one
     * while a finger is down.
     */
    private ImageView backView;
    private ImageView addView;

    /**
     * Status strip whose background can be recoloured; also handed out by sendStateView, and left
     * null when the default title layout is not used.
     */
    private TextView stateView;
    private TextView titleView;
    private AutoRelativeLayout titleLayout;

    private TextView lineView;

    /**
     * Vertical container from the shared layout that receives the inflated subclass content below
     * the bar.
     */
    private AutoLinearLayout rootLayout;
    private View contentView;

    /**
     * 子类需要实现的方法
     */
    protected abstract int getContentLayoutId();

    /**
     * String resource for the title; 0 keeps whatever text the shared layout already has.
     */
    protected abstract int getTitleResId();

    /**
     * 下面的方法中，具备默认值的为可选方法
     */
    // 默认true 是否设置默认titleLayout
    protected boolean isDefaultTitleLayout() {
        return true;
    }

    // 默认 0
    protected int getTitleColorRes() {
        // For this and the other hooks that default to 0, initView tests for 0 before applying, so
        // 0 leaves the layout's own value in place.
        return 0;
    }

    // 默认 0
    protected int getStateBgColorRes() {
        return 0;
    }

    // 默认 0
    protected int getTitleBarBgColorRes() {
        return 0;
    }

    // 默认 0
    protected float getTitleTextSize() {
        // A non-zero value goes to TextView.setTextSize(float), which reads it in sp units; the
        // float is compared to 0, so any other value, negative included, is applied.
        return 0;
    }

    // 默认true
    protected boolean isBackVisible() {
        return true;
    }

    // 默认true
    protected boolean isAddVisible() {
        return true;
    }

    // 默认true
    protected boolean isLineVisible() {
        return true;
    }

    // 默认 0
    protected int getLineBgColorRes() {
        return 0;
    }

    // 默认 0
    protected int getBackImageRes() {
        // Used for the icon at setup and again on ACTION_UP, to restore the icon after the pressed
        // image was shown.
        return 0;
    }

    // 默认 0
    protected int getBackPressedImageRes() {
        return 0;
    }

    @Override
    protected void initView() {
        // Outside default mode nothing below runs, so every view field here stays null.
        if (isDefaultTitleLayout()) {
            rootLayout = (AutoLinearLayout) findViewById(R.id.all_title_activity_root);
            titleLayout = (AutoRelativeLayout) findViewById(R.id.arl_title_activity_title);

            stateView = (TextView) findViewById(R.id.tv_title_activity_state);
            titleView = (TextView) findViewById(R.id.tv_title);
            lineView = (TextView) findViewById(R.id.tv_line);

            backView = (ImageView) findViewById(R.id.iv_back);
            addView = (ImageView) findViewById(R.id.iv_add);


            if (0 != getTitleResId()) {
                String title = getString(getTitleResId());
                titleView.setText(title);
            }

            // back
            if (0 != getBackPressedImageRes()) {
                // The listener returns false, so the touch is not consumed and the click listener
                // below still fires onBackClick.
                backView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                backView.setImageResource(getBackPressedImageRes());
                                break;
                            case MotionEvent.ACTION_UP:
                                backView.setImageResource(getBackImageRes());
                                break;
                        }
                        return false;
                    }
                });
            }
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
            // GONE rather than INVISIBLE, so a hidden icon takes no space in the bar.
            backView.setVisibility(isBackVisible() ? View.VISIBLE : View.GONE);

            // add

            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddClick();
                }
            });
            addView.setVisibility(isAddVisible() ? View.VISIBLE : View.GONE);

            // line
            lineView.setVisibility(isLineVisible() ? View.VISIBLE : View.GONE);

            // 个性化设置
            if (0 != getStateBgColorRes())
                stateView.setBackgroundColor(ColorUtil.getColor(mContext, getStateBgColorRes()));

            if (0 != getTitleBarBgColorRes())
                titleLayout.setBackgroundColor(ColorUtil.getColor(mContext, getTitleBarBgColorRes()));

            if (0 != getTitleColorRes())
                titleView.setTextColor(ColorUtil.getColor(mContext, getTitleColorRes()));

            // Text size is applied after the colour, independently; each override works alone.
            if (0 != getTitleTextSize())
                titleView.setTextSize(getTitleTextSize());

            if (0 != getLineBgColorRes())
                lineView.setBackgroundColor(ColorUtil.getColor(mContext, getLineBgColorRes()));

            // Sets the idle icon; done after the touch listener is attached, but before any touch
            // can arrive.
            if (0 != getBackImageRes())
                backView.setImageResource(getBackImageRes());


            // 加载自定义内容
            if (0 != getContentLayoutId()) {
                // Inflating with a null parent drops the root's XML layout_ attributes, so
                // MATCH_PARENT params are built here to fill the rest of the root; doing this
                // before ButterKnife.bind lets bindings reach views in the content layout.
                contentView = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // If the shared layout has no view with this id, the content is inflated but never
                // attached.
                if (null != rootLayout)
                    rootLayout.addView(contentView, params);
            }

            // ButterKnife
            ButterKnife.bind(this);

        }


    }

    /**
     * 不使用默认 title 布局时才返回 true
     */
    @Override
    protected boolean isInitButterKnife() {
        // Returns the opposite of isDefaultTitleLayout, because in default mode initView binds
        // ButterKnife itself once the content view exists.
        return !isDefaultTitleLayout();
    }

    /**
     * Default back action closes the activity; override to intercept it.
     */
    protected void onBackClick() {
        finish();
    }

    /**
     * No-op by default, although the add icon is visible unless isAddVisible is overridden.
     */
    protected void onAddClick() {
    }

    @Override
    protected int sendContentViewId() {
        // In default mode the shared title layout becomes the content view and the subclass layout
        // is added later by initView.
        return isDefaultTitleLayout() ? R.layout.activity_title : getContentLayoutId();
    }

    @Override
    protected TextView sendStateView() {
        // Null when isDefaultTitleLayout returns false, since initView then never looks the view
        // up.
        return stateView;
    }
}
