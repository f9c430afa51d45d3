/*
 * Robolectric tests that build each custom control from code or a built attribute set and check it
 * by pixels, touch events or state. draw measures a view with exact specs, lays it out and renders
 * it into a bitmap of its measured size. touch makes events at height 50. idle advances the main
 * looper's clock so that posted and delayed work runs.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrivan.library.xqopenlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One example each of the library's controls that no screen uses yet (and of the wave layout, job 26), built as a layout or code would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The bitmap takes the measured size, not the requested one, so a view that sizes itself, like
     * the tinted heart view below, shows its own size.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static MotionEvent touch(int action, float x) {
        // Down time 0 and the current uptime; y is fixed at 50, so only x varies along a gesture.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 50, 0);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void roundImageViewShowsTheCentreOfAWidePictureWithRoundedCorners() {
        RoundImageView view = new RoundImageView(context, Robolectric.buildAttributeSet().build());
        // 200 x 100: red at both sides, green in the central columns 50 to 149.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        for (int x = 50; x < 150; x++) for (int y = 0; y < 100; y++) wide.setPixel(x, y, Color.GREEN);
        view.setImageBitmap(wide);
        view.setBorderWidth(20);

        // In a 100 x 100 view the green centre is expected to fill the width, so the red sides are
        // cropped away; the corner pixel (1,1) is fully transparent from the rounding.
        Bitmap shown = draw(view, 100, 100);
        assertEquals(0, shown.getPixel(1, 1));
        assertEquals(Color.GREEN, shown.getPixel(50, 50));
        assertEquals(Color.GREEN, shown.getPixel(97, 50));
        assertEquals(Color.GREEN, shown.getPixel(2, 50));
    }

    @Test
    public void clickTextViewDarkensWhilePressedAndRestoresItsColourEachTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClickTextView view = new ClickTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#FFFFFFFF").build());
        int[] clicks = {0};
        view.setOnClickListener(v -> clicks[0]++);
        activity.setContentView(view);

        for (int tap = 1; tap <= 2; tap++) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
            // 0x33000000 is the pressed background expected while the finger is down.
            assertEquals(0x33000000, ((ColorDrawable) view.getBackground()).getColor());
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
            // The colour comes back after the 100 ms idle, and the click count rises on each tap,
            // so the second tap behaves like the first.
            idle(100);
            assertEquals(0xFFFFFFFF, ((ColorDrawable) view.getBackground()).getColor());
            assertEquals(tap, clicks[0]);
        }
    }

    @Test
    public void heartImageViewTakesTheSizeOfItsIconAndTintsItKeepingItsAlpha() {
        HeartImageView view = new HeartImageView(context);
        Bitmap icon = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // Only the left 10 x 10 half is opaque black; the right half stays transparent.
        for (int x = 0; x < 10; x++) for (int y = 0; y < 10; y++) icon.setPixel(x, y, Color.BLACK);
        view.setImageBitmap(icon);
        // Before a colour is set, the view takes the exact 30 px width it is given.
        assertEquals(30, draw(view, 30, 30).getWidth());
        view.setColor(Color.RED);

        Bitmap shown = draw(view, 40, 40);
        assertEquals(20, shown.getWidth());
        assertEquals(10, shown.getHeight());
        // (5,5) is in the black half and shows the tint; (15,5) is in the transparent half and
        // keeps alpha 0.
        assertEquals(Color.RED, shown.getPixel(5, 5));
        assertEquals(0, Color.alpha(shown.getPixel(15, 5)));
    }

    @Test
    public void noScrolledViewPagerTurnsPagesBySwipeOnlyWhenAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoScrolledViewPager pager = new NoScrolledViewPager(activity, Robolectric.buildAttributeSet().build());
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A 100 x 100 pager; the drag from x 90 to x 10 moves 80 px to the left, most of a page.
        activity.setContentView(pager, new ViewGroup.LayoutParams(100, 100));
        idle(100);

        for (boolean canScroll : new boolean[]{false, true}) {
            pager.setCanScroll(canScroll);
            pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 90));
            for (int x = 80; x >= 10; x -= 10) pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x));
            pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
            // With swiping off the pager stays on page 0, so the allowed swipe also starts from
            // page 0 and lands on page 1.
            assertEquals(canScroll ? 1 : 0, pager.getCurrentItem());
        }
    }

    @Test
    public void waveLayoutDrawsItsChildWhereItLiesNotTurnedWithTheWaves() {
        AutoFrameLayoutWithWaveBackground wave = new AutoFrameLayoutWithWaveBackground(context);
        View child = new View(context);
        child.setBackgroundColor(Color.BLUE);
        // A 30 x 30 child in the top-left corner; (10,10) lies inside it and (90,90) well outside.
        wave.addView(child, new ViewGroup.LayoutParams(30, 30));

        Bitmap shown = draw(wave, 100, 100);
        assertEquals(Color.BLUE, shown.getPixel(10, 10));
        assertTrue(shown.getPixel(90, 90) != Color.BLUE);
    }

    @Test
    public void roundProgressBarDrawsRingAndArcAndItsTimerFinishesInTheGivenTime() {
        RoundProgressBar bar = new RoundProgressBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundColor, "#FFFF0000").addAttribute(R.attr.roundProgressColor, "#FF0000FF")
                .addAttribute(R.attr.roundWidth, "10px").addAttribute(R.attr.max, "1000")
                .addAttribute(R.attr.style, "STROKE").build());
        assertEquals(1000, bar.getMax(), 0);
        bar.setProgress(250);
        Bitmap shown = draw(bar, 100, 100);
        // Progress 250 of 1000 is a quarter. (81,18), (5,50) and (50,95) each lie about 45 px from
        // the centre, on the 10 px ring; only the first is expected in the progress colour, the
        // left and bottom points in the ring colour.
        assertEquals(Color.BLUE, shown.getPixel(81, 18));
        assertEquals(Color.RED, shown.getPixel(5, 50));
        assertEquals(Color.RED, shown.getPixel(50, 95));

        bar.start();
        idle(100);
        assertTrue(bar.getProgress() < 1000);
        bar.setFinishTime(5000);
        idle(10000);
        // With a finish time of 5000 ms, 10000 ms of idling is enough for progress to reach
        // exactly the max of 1000.
        assertEquals(1000, bar.getProgress());
    }
}
