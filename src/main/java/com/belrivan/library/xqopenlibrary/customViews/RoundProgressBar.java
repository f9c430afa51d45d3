/*
 * Draws a ring with a filled inner disc, a progress arc from twelve o'clock and an optional
 * centred percentage, and can drive its own progress with a Handler tick every refreshInterval ms.
 * start runs mode 0, where progress is the wall-clock milliseconds since start, so the default max
 * of 180000 fills in 180 s. setFinishTime records how long the rest may take and sets finished;
 * the next tick hands over through speedChangeListener to mode 1, which adds fixed steps that
 * spread the remainder over that time. Every tick ends in setProgress, whose postInvalidate brings
 * the redraw.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belrivan.library.xqopenlibrary.R;

import java.util.Date;

/**
 * 圆形的progressBar
 */
public class RoundProgressBar extends View {

	/**
	 * 画笔对象
	 */
	private Paint paint;
	
	/**
	 * 圆环的颜色
	 */
	private int circleColor;
	
	/**
	 * 圆环进度的颜色
	 */
	private int circleProgressColor;
	
	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor;
	
	/**
	 * 中间进度百分比的字符串的字体
	 */
	private float textSize;
	
	/**
	 * 圆环的宽度
	 */
	private float roundWidth;

	/**
	 * 最大进度
	 */
	private long max;

	/**
	 * 当前进度
	 */
	private long progress;

	/**
	 * 是否显示中间的进度
	 */
	private boolean textIsDisplayable;

	/**
	 * 进度的风格，实心或者空心
	 */
	private int style;

	/**
	 * Progress still missing when setFinishTime was called; mode 1 divides it into per-tick steps.
	 */
	private long remainingTime;
	/**
	 * Wall-clock deadline in ms, or null for none; start clears it and setFinishTime sets it only
	 * when the remainder exceeds the given time.
	 */
	private Long finishAt;

	long startTime;
	long finishTime;

	private int mode;

	/**
	 * Set by setFinishTime as a request to switch modes; scheduleProgressUpdate consumes it
	 * through the listener, which clears it.
	 */
	boolean finished;
	long refreshInterval;

	/**
	 * Created with no Looper argument, so ticks run on the thread that built the view.
	 */
	Handler handler = new Handler();
	Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Mode 0 sets progress to the milliseconds elapsed since startTime. Mode 1 adds a step
			// per tick, at least 1. Example: remainingTime 9000 and finishTime 2000 give a step of
			// 18 * 9000 / 2000 = 81.
			if (mode == 0) {
				progress = new Date().getTime() - startTime;
			} else if (mode == 1) {
				// The product is formed before dividing, in long arithmetic; a finishTime of 0
				// makes this division throw.
				progress += Math.max(1, refreshInterval * remainingTime / finishTime);
			}

			// Ends at max, or once the clock reaches finishAt. No further tick is scheduled after this.
			if (progress >= max || (finishAt != null && new Date().getTime() >= finishAt)) {
				setProgress(max);
			} else {
				setProgress(progress);
				scheduleProgressUpdate();
			}
		}
	};

	/**
	 * Clears the flag and switches to stepped mode before rescheduling, so every later tick adds a
	 * fixed step.
	 */
	OnProgressSpeedChangeListener speedChangeListener = new OnProgressSpeedChangeListener() {
		@Override
		public void onSpeedChange(long speed) {
			finished = false;
			mode = 1;
			scheduleProgressUpdate();
		}
	};

	/**
	 * With the flag set no tick is posted here; the listener clears it, switches to mode 1 and
	 * calls back in, which then posts the tick, so the switch adds no extra delay.
	 */
	private void scheduleProgressUpdate() {
		if (!finished) {
			handler.postDelayed(progressRunnable, refreshInterval);
		} else if (speedChangeListener != null) {// 加载完毕，调用速度切换监听器
			speedChangeListener.onSpeedChange(finishTime);
		}
	}

	/**
	 * Starts the timer from 0 (mode 0).
	 */
	public void start() {
		startTime = new Date().getTime();
		mode = 0;
		finished = false;
		finishAt = null;
		scheduleProgressUpdate();
	}

	public RoundProgressBar(Context context) {
		this(context, null);
	}
	
	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		//获取自定义属性和默认值
		circleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		circleProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 180*1000);//180 seconds
		refreshInterval = 18;
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
		
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/*
		 * 圆心坐标和圆环半径
		 */
		int centre = getWidth() / 2;
		// centre is half the width and serves for both coordinates, so the drawing fits a square
		// as wide as the view. Example: width 200 and roundWidth 5 give radius (int)97.5 = 97,
		// keeping the stroke inside the view.
		int radius = (int) (centre - roundWidth / 2);

		paint.setColor(circleColor); 
		paint.setStyle(Paint.Style.STROKE); 
		paint.setStrokeWidth(roundWidth); 
		paint.setAntiAlias(true);

		canvas.drawCircle(centre, centre, radius, paint);

		/**
		 * draw 원
		 */
		centre = getWidth() / 2; 
		// The inner disc radius is two thirds of the ring's centre-line radius: (97.5 / 3) * 2 =
		// 65 for the example above.
		int circleInRadius =  (int) (((centre - roundWidth / 2)/3)*2);
		paint.setColor(Color.parseColor("#e2e2e2")); 
		paint.setStyle(Paint.Style.FILL); 
		paint.setStrokeWidth(circleInRadius); 
		paint.setAntiAlias(true);

		canvas.drawCircle(centre,centre,circleInRadius,paint);

		/**
		 * progress value % output
		 */
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);

		// The cast truncates, so 1799 of 180000 gives 0 and no text is drawn yet, since text
		// appears only for a non-zero percent.
		int percent = (int)(((float)progress / max * 100));
		String text = percent + "%";

		float textWidth = paint.measureText(text);
		
		if(textIsDisplayable && percent != 0 && style == 0){
			canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
		}
 
		paint.setStrokeWidth(roundWidth); 
		paint.setColor(circleProgressColor);  
		RectF oval = new RectF(centre - radius, centre - radius, centre  + radius, centre + radius);
		switch (style) {
		case 0:	
				paint.setStyle(Paint.Style.STROKE);
				// -90 degrees starts the arc at the top; the sweep is the progress share of 360,
				// e.g. 90000 of 180000 sweeps 180.
				canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
				break;
			
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Style 1 fills a wedge through the centre and draws nothing at zero progress.
			if(progress != 0) {
				canvas.drawArc(oval, -90, 360f * progress / max, true, paint);
			}
			break;
		}
		
		
	}

	public int getCircleColor() {
		return circleColor;
	}

	/**
	 * The colour and size setters only store the value; it appears at the next redraw.
	 */
	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getCircleProgressColor() {
		return circleProgressColor;
	}

	public void setCircleProgressColor(int circleProgressColor) {
		this.circleProgressColor = circleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public synchronized float getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * @param max
	 */
	public synchronized void setMax(long max) {
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * @return
	 */
	public synchronized long getProgress() {
		return progress;
	}

	/**
	 * Sets the progress, capped at the maximum.
	 */
	public synchronized void setProgress(long progress) {
		// Negative values throw; values above max are clamped, and postInvalidate lets callers on
		// any thread request the redraw.
		if(progress < 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			this.progress = progress;
			postInvalidate();
		}
		
	}

	/**
	 * Sets the time in which the remaining progress should finish.
	 * @param loadingTime
	 */
	public void setFinishTime(long loadingTime){
		// Example: progress 60000 of 180000 and loadingTime 3000 leave 120000, which exceeds 3000,
		// so the deadline becomes now + 3000 and mode 1 steps 18 * 120000 / 3000 = 720 per tick,
		// about 167 ticks.
		this.finishTime = loadingTime;
		finished = true;

		remainingTime = max - progress;
		if (remainingTime > loadingTime) {
			finishAt = new Date().getTime() + loadingTime;
		}

	}

	public interface OnProgressSpeedChangeListener {
		void onSpeedChange(long speed);
	}
}
