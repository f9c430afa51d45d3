/*
 * Animates a bitmap along a circle of radius 30 px centred at (30, 30) in view coordinates. Each
 * Handler step moves x by 2 px, derives y from the circle equation and invalidates, so onDraw
 * paints the bitmap with its top-left corner at the new point. A state field picks the half: the
 * upper half (smaller y) is walked rightward, the lower half leftward, and each edge flips the
 * state. The running flag, set by start and cleared by stop or by detaching, decides whether a
 * step posts its successor.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Moves a bitmap around a circular track.
 */
public class CircleTrackView extends View {
    private int screenHeight;
    private int screenWidth;
    private float density;

    private float centerX = 30;
    private float centerY = 30;

    /**
     * The walk starts at the centre, not on the circle, so the first step jumps from y 30 to 30 -
     * (int)sqrt(900 - 4) = 1.
     */
    private float currentX = 30;
    private float currentY = 30;

    private float radius = 30;

    private int upState = 2;
    private int downState = 3;

    private Bitmap bitmap;

    private int state = downState;
    private boolean running =false;

    public CircleTrackView(Context context) {
        super(context);
        initDisplay(context);
    }

    public CircleTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplay(context);
    }

    /**
     * Reads the default display's width, height and density once per construction.
     */
    private void initDisplay(Context context) {
        //获取窗口管理器
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //从窗口管理器中得到当前界面上的默认显示区域的宽度高度
        screenWidth = winManager.getDefaultDisplay().getWidth();
        screenHeight = winManager.getDefaultDisplay().getHeight();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
    }

    /**
     * A step already queued still arrives, sees running false and posts no successor.
     */
    public void stop() {
        running =false;
    }

    /**
     * The first step runs after 100 ms. Each later step runs 30 ms after the previous one. A step
     * still pending is dropped, so only one chain of steps runs.
     */
    public void start(Bitmap bitmap) {
        running =true;
        this.bitmap = bitmap;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override // 重写绘图方法
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画笔
        Paint paint = new Paint();

        if (bitmap != null) {
            canvas.drawBitmap(bitmap,currentX,currentY,paint);
        }

    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the view and
     * every step runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 每30毫秒移动一步：上半圆向右，下半圆向左
                case 0:
                    if (running) {
                        if (state == downState) {
                            currentX += 2;
                            // Past the right edge, e.g. x 62 > 60, x clamps to 60 and the state
                            // flips while y is left as it was, so that frame repeats the last
                            // position.
                            if (currentX <= (centerX + radius)) {
                                // Only the square root is truncated, so y lands on whole pixels;
                                // at x 60 the root is 0 and y returns to 30.
                                currentY = centerY - (int) Math.sqrt(Math.pow(radius, 2) - Math.pow(currentX - centerX,2));
                            } else {
                                currentX = centerX + radius;
                                state = upState;
                            }
                        } else if (state == upState) {
                            currentX -= 2;
                            if (currentX >= (centerX - radius)) {
                                currentY = centerY + (int) Math.sqrt(Math.pow(radius, 2) - Math.pow(currentX - centerX,2));
                            } else {
                                currentX = centerX - radius;
                                state = downState;
                            }
                        }
                        invalidate();//redraw with the new position
                        handler.sendEmptyMessageDelayed(0, 30);
                    }
                    break;
            }
        }
    };


}
