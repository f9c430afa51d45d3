// Stand-in for devlight.io.library.ArcProgressStackView (ArcProgressStackView library, not served
// by any registry): draws each model as a ring, outermost first, with its progress (0 to 100) as
// an arc over the model's background colour, clockwise from the top.
package devlight.io.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ArcProgressStackView extends View {

    private final ArrayList<Model> models = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float drawWidth = 20f;
    private boolean isRounded;
    private boolean isShadowed;

    public ArcProgressStackView(Context context) {
        super(context);
        init();
    }

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
    }

    public ArrayList<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        invalidate();
    }

    public void setIsRounded(boolean isRounded) {
        this.isRounded = isRounded;
        invalidate();
    }

    public void setDrawWidthDimension(float drawWidth) {
        this.drawWidth = drawWidth;
        invalidate();
    }

    public void setIsShadowed(boolean isShadowed) {
        this.isShadowed = isShadowed;
        invalidate();
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * The one caller turns animation off; this stand-in always draws the current progress at once.
     */
    public void setIsAnimated(boolean isAnimated) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        arcPaint.setStrokeWidth(drawWidth);
        arcPaint.setStrokeCap(isRounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        textPaint.setTextSize(drawWidth * 0.6f);
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            // Ring i sits inside ring i - 1, one stroke width further in.
            float inset = drawWidth / 2f + i * drawWidth;
            arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
            if (arcBounds.width() <= 0) {
                break;
            }
            arcPaint.clearShadowLayer();
            arcPaint.setColor(model.bgColor);
            canvas.drawArc(arcBounds, 0f, 360f, false, arcPaint);
            if (isShadowed) {
                arcPaint.setShadowLayer(drawWidth / 4f, 0f, drawWidth / 8f, 0x44000000);
            }
            arcPaint.setColor(model.color);
            float progress = Math.max(0f, Math.min(100f, model.progress));
            canvas.drawArc(arcBounds, -90f, 360f * progress / 100f, false, arcPaint);
            if (model.title != null && !model.title.isEmpty()) {
                canvas.drawText(model.title, arcBounds.centerX() + drawWidth,
                        arcBounds.top + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    public static class Model {

        private final String title;
        private float progress;
        private final int bgColor;
        private final int color;

        public Model(String title, float progress, int bgColor, int color) {
            this.title = title;
            this.progress = progress;
            this.bgColor = bgColor;
            this.color = color;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }
    }
}
