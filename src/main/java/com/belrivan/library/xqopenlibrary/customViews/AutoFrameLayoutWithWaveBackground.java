/*
 * Paints two filled wave layers behind the layout's children, a front and a back layer that drift
 * sideways at different speeds over a body of water whose lower corners can be rounded. onMeasure
 * turns the measured size into wave width, amplitude, quarter-step, water height and corner
 * radius, and onDraw rebuilds both paths from those fields on every frame. A repeating Animation
 * started by startWave moves waveOffset across one wave width every 10 seconds and invalidates the
 * view. setWavePosition runs a 2-second level change together with that same wave animation.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * 一个有水波动画背景的布局，继承自AutoFrameLayout，父布局的代码里需要调startWave开启动画
 * 水面的位置支持调：setWavePosition，有个平滑的动画效果
 * 水面形状支持调: setCorner
 */
public class AutoFrameLayoutWithWaveBackground extends AutoFrameLayout {
    private Paint frontPaint;
    private Paint backPaint;

    private float wavePositionY;  //水面的位置
    private float wavePhaseStart;  //左侧水波动画的偏移位置


    /**
     * Whole wave widths are added at each repeat of the wave animation, so translation plus offset
     * keeps growing smoothly instead of jumping back to 0 when waveOffset restarts.
     */
    private float waveTranslation;
    /**
     * frontOffset and backOffset are the shifts reduced modulo waveWidth; because the shifts are
     * negative, Java's % gives values in (-waveWidth, 0].
     */
    private float frontOffset;
    private float backOffset;
    private float backShift;
    private float frontShift;

    private float viewWidth;
    private float viewHeight;

    private float waveWidth;  //水波宽度
    private float waveAmplitude;  //水波振幅，即上下起伏的高度
    private float waveStep;  //水波宽度的1/4
    private int waveCount;  //水波个数

    private float cornerRadius;  //水面下方的圆角半径
    private float wavePosition;  //水的位置，(视图高度-振幅)*wavePosition
    private float cornerRatio;  //圆角半径相对于半个视图宽度的比例

    private float waveOffset;  //水波动画位移
    private Animation waveAnimation;

    private Animation positionAnimation;  //水面位移动画

    private boolean initialized = false;

    public AutoFrameLayoutWithWaveBackground(Context context) {
        super(context);
        init(context);
    }

    public AutoFrameLayoutWithWaveBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoFrameLayoutWithWaveBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);

        waveOffset = 0.0f;
        // Placeholder radius until the first measure. onMeasure replaces it with
        // viewWidth/2*cornerRatio, and cornerRatio starts at 0, so corners are square unless
        // setCorner runs before a measure pass.
        cornerRadius = 100.0f;
        initialized = true;
        wavePosition=0.5f;
        waveCount=3;

        //波浪位移初始化
        waveAnimation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                super.applyTransformation(interpolatedTime, transformation);
                //计算波浪的位移
                waveOffset = waveWidth * interpolatedTime;
                invalidate();
            }
        };
        waveAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // When the offset wraps from waveWidth back to 0, adding one width here keeps the
                // sum continuous.
                waveTranslation+=waveWidth;
            }
        });
        waveAnimation.setInterpolator(new LinearInterpolator());
        waveAnimation.setDuration(10000);
        waveAnimation.setRepeatCount(Animation.INFINITE);

        //前方前景波浪初始化
        frontPaint = new Paint();
        frontPaint.setAntiAlias(true);   //用来防止边缘的锯齿
        frontPaint.setColor(context.getResources().getColor(R.color.green_daf7ff)); //用来设定paint的颜色
        frontPaint.setStyle(Paint.Style.FILL);  //设定paint的风格为实心

        //后方背景波浪初始化
        backPaint = new Paint();
        backPaint.setAntiAlias(true);   //用来防止边缘的锯齿
        // Masking the top byte caps alpha at 0xdd while keeping the colour's RGB, so the back
        // layer, drawn after the front one, lets the front layer show through.
        backPaint.setColor(context.getResources().getColor(R.color.green_a7e8fa)&0xddffffff); //用来设定paint的颜色
        backPaint.setStyle(Paint.Style.FILL);  //设定paint的风格为实心
    }

    /**
     * 开启动画
     */
    public void startWave(){
        startAnimation(waveAnimation);
    }

    /**
     * 停止动画
     */
    public void stopWave(){
        // clearAnimation also stops a level change started by setWavePosition, since both run as
        // the view's current animation.
        clearAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating 180° about the centre puts y=0 at the bottom edge. Water and rounded corners
        // are built from y=0 but appear at the bottom, and horizontal motion is mirrored on
        // screen. The rotation is undone at the end, before the children are drawn.
        canvas.save();
        canvas.rotate(180,viewWidth/2,viewHeight/2);
        Path frontPath=new Path();

        //前方和后方水波动画的位移
        if (initialized) {
            // 各自以不同速度波动
            frontShift = (waveTranslation+waveOffset) * -4;
            // The back layer moves 1.5 times as fast as the front: a sum of 100 gives shifts of
            // -400 and -600.
            backShift = (waveTranslation+waveOffset) * -6;
        }

        //裁切路径，用来做圆角背景
        Path clipPath = new Path();
        // The outline starts at (r,0), arcs to (0,r), climbs the left edge, crosses at viewHeight,
        // comes down the right edge and arcs back toward (viewWidth-r,0). With width 400 and ratio
        // 1, r is 200 and the lower edge becomes a half circle.
        clipPath.moveTo(cornerRadius, 0);
        RectF cornerOfRect = new RectF(0, 0, 2 * cornerRadius, 2 * cornerRadius);
        clipPath.arcTo(cornerOfRect, -90, -90);
        clipPath.rLineTo(0, viewHeight - cornerRadius);
        clipPath.rLineTo(viewWidth, 0);
        clipPath.rLineTo(0, -viewHeight + cornerRadius);
        cornerOfRect = new RectF(viewWidth - 2 * cornerRadius, 0,
                viewWidth, 2 * cornerRadius);
        clipPath.arcTo(cornerOfRect, 0, -90);
        clipPath.close();

        //位移对水波宽度取余，保证起点落在一个宽度之内
        frontOffset = frontShift % (waveWidth);
        backOffset = backShift % (waveWidth);
        // Trimming one width changes each shift by 4 or 6 whole widths, so the offsets stay the
        // same while the stored value stays bounded.
        if(waveTranslation>waveWidth){
            waveTranslation-=waveWidth;
        }
        // The start x lies in (-2*waveWidth, -waveWidth], and each loop pass adds one width. With
        // width 400 and three waves the path therefore ends between 400 and 800, at or past the
        // right edge.
        frontPath.moveTo(-waveWidth + frontOffset, 0);
        frontPath.rLineTo(0, wavePositionY);
        //rQuadTo基于上一个点的相对坐标，这样可以连续成线
        for (int i = 0; i < waveCount; i++) {
            // Each pair of quadratic segments draws one full wave: a half-wave bending toward the
            // base line, then one bending away, each two quarter-steps wide.
            frontPath.rQuadTo(waveStep, -waveAmplitude, 2 * waveStep, 0);
            frontPath.rQuadTo(waveStep, waveAmplitude, 2 * waveStep, 0);
        }
        frontPath.rLineTo(0, -wavePositionY);
        frontPath.close();

        frontPath.addPath(clipPath);
        // INVERSE_EVEN_ODD paints points that lie inside both the water shape and the outline, so
        // water falling in the cut-away corners is left unpainted.
        frontPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(frontPath, frontPaint);

        //后方背景波动
        Path backShapePath = new Path();
        backShapePath.moveTo(-waveWidth + backOffset, 0);
        backShapePath.rLineTo(0, wavePositionY);
        for (int i = 0; i < waveCount; i++) {
            backShapePath.rQuadTo(waveStep, -waveAmplitude, 2 * waveStep, 0);
            backShapePath.rQuadTo(waveStep, waveAmplitude, 2 * waveStep, 0);
        }
        backShapePath.rLineTo(0, -wavePositionY);
        backShapePath.close();

        backShapePath.addPath(clipPath);
        backShapePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(backShapePath, backPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // One wave spans the whole view width, so the amplitude and quarter-step scale with width:
        // width 400 gives a step of 100 and an amplitude of 28.
        waveWidth = viewWidth * 1.0f;
        //波浪不够覆盖到边界时，动态加一个
        if((waveCount-1)*waveWidth-viewWidth<waveStep*2){
            waveCount++;
        }

        //1/4个宽度
        waveStep = waveWidth / 4;
        //振幅为水波宽度7%
        waveAmplitude = waveWidth * 0.07f;
        //支持水位调节
        wavePositionY = (viewHeight-waveAmplitude)*wavePosition;
        LogUtil.debug("mWavePosition  "+wavePositionY);
        //前方和后方不是平齐的
        if(initialized){
            wavePhaseStart=-4*waveWidth*-6;
        }else{
            wavePhaseStart = 0.0f;
        }

        // Width 400 with ratio 0.5 gives radius 100; ratio 1 gives 200, the half width.
        cornerRadius = viewWidth / 2 * cornerRatio;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        return super.onSaveInstanceState();
    }

    /**
     * 设置水面下方是圆角还是直角，值为1时为圆角，值为0时为直角
     * @param ratio [0,1]
     */
    public void setCorner(float ratio){
        // The value is clamped to [0,1]. The radius is only recomputed in onMeasure, so the change
        // shows after the next measure pass.
        ratio=ratio>1 ? 1 : ratio;
        ratio=ratio<0 ? 0 : ratio;
        cornerRatio=ratio;
    }

    /**
     * 设置水面的高度
     * @param position [0,1]
     */
    public void setWavePosition(float position){
        // The level animation starts from the current wavePosition, so a call made during an
        // earlier change continues from the partly moved level.
        positionAnimation=new PositionAnimation(position);
        positionAnimation.setDuration(2000);
        positionAnimation.setInterpolator(new LinearInterpolator());
        // The running wave animation is cleared and then restarted beside the level change.
        // AnimationSet(false) keeps each child's own interpolator and duration.
        clearAnimation();
        AnimationSet animationSet=new AnimationSet(false);
        animationSet.addAnimation(positionAnimation);
        animationSet.addAnimation(waveAnimation);
        startAnimation(animationSet);
    }

    private class PositionAnimation extends Animation{
        private float startPosition;
        private float targetPosition;
        public PositionAnimation(float position){
            position=position>1 ? 1 : position;
            position=position<0 ? 0 : position;
            targetPosition=position;
            startPosition=wavePosition;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            wavePosition=startPosition+(targetPosition-startPosition)*interpolatedTime;
            wavePositionY = (viewHeight-waveAmplitude)*wavePosition;
            invalidate();
        }
    }

}
