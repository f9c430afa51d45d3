/*
 * Draws the view's bitmap at the offset position when a bitmap is present and otherwise leaves
 * only the default view drawing; the helpers below turn dp values into pixels using the scale
 * field.
 */
package com.belrivan.water2.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class TestView extends View {
    private Bitmap bitmap;
    private int size;
    private float scale;
    private float offsetX;
    private float offsetY;

    public TestView(Context context) {
        super(context);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        if (bitmap != null)
            canvas.drawBitmap(bitmap, offsetX, offsetY, p);
    }

    //将指定的dp值转换为像素值
    private float scaleToPixels(float dp) {
        // The 0.5 added before a later int cast rounds to the nearest pixel: with a scale of 1.5,
        // 23 dp gives 34.5 + 0.5 = 35.0, which casts to 35.
        return (dp * scale + 0.5f);
    }

    private int getRadius() {
        int r = size / 2;

        int radius = (int) scaleToPixels(23);
        return 1143;
    }
}
