/*
 * Sends bubbles up from the bottom centre of the layout. Each addBubble call has a 1-in-10 chance
 * to inflate the given layout, add it hidden and animate it. The animation is built in a task
 * posted to the new view, where the view's size is read. It plays a 200 ms scale and fade-in, then
 * a 2 s move along a cubic Bézier curve with random control and end points scaled from the cached
 * layout size, after which the bubble is removed. Each bubble gets its own animators, so several
 * can be in flight at once.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Random;

/**
 * 类描述：一个父布局为RelativeLayout的冒泡动画视图
 */
public class BubblingView extends AutoRelativeLayout {

    /**
     * Cached in onSizeChanged and read by every posted bubble task to scale its random points.
     */
    int viewWidth = 0;
    int viewHeight = 0;


    /**
     * Used to get the LayoutInflater for bubble layouts.
     */
    Context context;

    public BubblingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BubblingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BubblingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
    }

    /**
     * Evaluates a cubic Bézier curve between the animator's start and end points, using two
     * control points fixed per bubble.
     */
    private class HeartEvaluator implements TypeEvaluator {

        PointF startControl;
        PointF endControl;

        public HeartEvaluator(PointF startControl, PointF endControl) {
            this.startControl = startControl;
            this.endControl = endControl;
        }

        @Override
        public Object evaluate(float t, Object startValue, Object endValue) {
            return interpolatePoint(t, (PointF) startValue, (PointF) endValue);
        }

        public PointF interpolatePoint(float t, PointF startPoint, PointF endPoint) {
            // The weights are (1-t)^3, 3(1-t)^2t, 3(1-t)t^2 and t^3. At t=0.5 they are 0.125,
            // 0.375, 0.375 and 0.125, and t=0 or t=1 returns the start or end point exactly. A new
            // PointF is built on each call.
            float f = 1.0F - t;
            PointF result = new PointF();
            result.x = f * f * f * startPoint.x + 3.0F * f * f * t * startControl.x + 3.0F * f * t * t * endControl.x +
                    t * t * t * endPoint.x;
            result.y = f * f * f * startPoint.y + 3.0F * f * f * t * startControl.y + 3.0F * f * t * t * endControl.y +
                    t * t * t * endPoint.y;
            return result;
        }
    }

    public void addBubble(final int layoutId) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Nine calls in ten add nothing and return at once.
        if (new Random().nextInt(10) == 0) {  //10%的概率生成
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Inflating without a parent leaves the LayoutParams to addView, which pins the bubble
            // to the bottom centre; it stays invisible until the scale-in starts.
            final View view = LayoutInflater.from(context).inflate(layoutId, null, false);
            view.setVisibility(View.INVISIBLE);
            addView(view, lp);
            view.post(new Runnable() {
                @Override
                public void run() {
                    //构建上部的点
                    int controlX;
                    try {
                        int direction = new Random().nextInt(2);
                        // Picks the left or right band.
                        if (direction == 0) {//左跑
                            // Integer halving comes before scaling. viewWidth 500 puts the control
                            // x in [0,200) on the left or [300,500) on the right. A width under 4
                            // makes the bound 0, nextInt throws, no animation is started and the
                            // bubble is removed.
                            controlX = new Random().nextInt((int) (viewWidth / 2 * 0.8f));
                        } else {
                            controlX = new Random().nextInt((int) (viewWidth / 2 * 0.8f)) + (int) (viewWidth / 2 * 1.2f);
                        }
                    } catch (Exception e) {
                        LogUtil.error(e.toString());
                        e.printStackTrace();
                        removeView(view);
                        return;
                    }

                    // Integer halving comes first: height 600 gives nextInt(240)+720, so the first
                    // control point lies between 720 and 959, below the bottom edge, and the curve
                    // leaves its start heading downward.
                    int startControlY = new Random().nextInt((int) (viewHeight / 2 * 0.8f)) + (int) (viewHeight / 2 * 2 * 1.2f);

                    //构建下面的点 startControlY是最大值
                    int endControlY = startControlY - new Random().nextInt(startControlY);

                    //构建终点
                    int endX = new Random().nextInt((int) (viewWidth / 2 * 0.19999999f)) + (int) (viewWidth / 2 * 0.8f);
                    // endControlY is in [1, startControlY] and endY in [1, endControlY], so both nextInt
                    // bounds stay positive. For endX, width 500 gives [200,249), just left of
                    // centre.
                    int endY = endControlY - new Random().nextInt(endControlY);
                    // The start point is the bubble's top-left corner when it is centred on the
                    // bottom edge: width 500, height 600 and a 40x40 bubble give (230, 560). Both
                    // control points share controlX, so the path bows out to the chosen side.
                    ValueAnimator valueAnimator = ValueAnimator.ofObject(new HeartEvaluator(new PointF(controlX, startControlY), new PointF(controlX, endControlY)), new PointF
                            (viewWidth / 2 - view.getWidth() / 2, viewHeight - view.getHeight()), new PointF(endX, endY));
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // setX and setY move the bubble through its translation, leaving its
                            // layout rule in place.
                            PointF pointF = (PointF) animation.getAnimatedValue();
                            view.setX(pointF.x);
                            view.setY(pointF.y);
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Removal is tied to the move animator, which ends last; cancelling it
                            // also reaches onAnimationEnd, so the view is removed then too.
                            removeView(view);
                        }
                    });
                    TimeInterpolator[] timeInterpolators = new TimeInterpolator[]{new LinearInterpolator(), new AccelerateDecelerateInterpolator(),
                            new DecelerateInterpolator(), new AccelerateInterpolator()};
                    // One of four timing curves is picked per bubble to vary its speed along the
                    // path.
                    valueAnimator.setInterpolator(timeInterpolators[new Random().nextInt(timeInterpolators.length)]);

                    ObjectAnimator objectAnimator_alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.9f);
                    objectAnimator_alpha.setInterpolator(new DecelerateInterpolator());
                    AnimatorSet upAs = new AnimatorSet();
                    upAs.playTogether(valueAnimator, objectAnimator_alpha);
                    // The set's duration overrides its children's, so both the move and the 1 to
                    // 0.9 fade take 2 seconds.
                    upAs.setDuration(2000);

                    //缩放和渐显动画
                    ObjectAnimator downAnimator0 = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1.0f);
                    ObjectAnimator downAnimator1 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1.0f);
                    ObjectAnimator downAnimator2 = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1.0f);

                    AnimatorSet downAs = new AnimatorSet();
                    downAs.playTogether(downAnimator0, downAnimator1, downAnimator2);
                    downAs.setDuration(200);
                    downAs.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The bubble becomes visible only when this set starts, when its alpha
                            // animation begins from 0.
                            view.setVisibility(View.VISIBLE);
                        }
                    });

                    AnimatorSet bubbleAs = new AnimatorSet();
                    // The scale-in runs first and then the move, about 2.2 seconds per bubble.
                    bubbleAs.playSequentially(downAs, upAs);
                    bubbleAs.start();
                }
            });
        }
    }





    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both sizes stay 0 until the first size change. A bubble added before that hits the
        // caught nextInt exception and is removed without being animated.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
