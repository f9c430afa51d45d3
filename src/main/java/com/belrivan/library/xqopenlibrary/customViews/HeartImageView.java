package com.belrivan.library.xqopenlibrary.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class HeartImageView extends AppCompatImageView {

	/**
	 * Source bitmap that gets tinted and that defines the measured size.
	 */
	Bitmap source;


	/**
	 * 创建一个着色的位图，上色不会改变APLHA通道
	 * @param color
	 * @return
	 */
	private Bitmap createTintedBitmap(int color) {
		// source must be set before this is called. Each call allocates a new bitmap the size of
		// source.
		Bitmap coloredBitmap =
				Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(coloredBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(source, 0, 0, paint);
		// SRC_ATOP paints only where source has alpha, so transparent pixels stay transparent.
		canvas.drawColor(color, PorterDuff.Mode.SRC_ATOP);
		// Detaches the canvas so it no longer draws into the returned bitmap.
		canvas.setBitmap(null);

		return coloredBitmap;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Once setColor has set source, the size chosen by super is replaced by the size of source,
		// ignoring the measure specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		//适应drawable的大小.
		if (source != null) setMeasuredDimension(source.getWidth(), source.getHeight());


	}

	public void setColor(int color) {
		if (source == null) source = ((BitmapDrawable) getDrawable()).getBitmap();
		setImageBitmap(createTintedBitmap(color));
	}

	public HeartImageView(Context context) {
		super(context);
	}

	public HeartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
