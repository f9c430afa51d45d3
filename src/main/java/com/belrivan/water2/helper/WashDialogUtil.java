/*
 * Shows a progress dialog for a timed wash and controls it through static methods that share a
 * single WashDialog reference. Once the dialog's view exists, an animator moves a circular arc and
 * a number label from 0 to 100 over the given seconds, then dismisses the dialog shortly after the
 * end. hideDialog cuts this short: it cancels the timed run and quickly animates from the current
 * value to 100 before dismissing. The showing flag, set once the view is built and cleared when it
 * is destroyed, decides whether a new dialog may open and whether the finish animation may start.
 */
package com.belrivan.water2.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.belrivan.water2.R;

import devlight.io.library.ArcProgressStackView;

import java.util.ArrayList;

public class WashDialogUtil {
    private static WashDialog sWashDialog;

    /**
     * Has no effect when no dialog exists or when its view is not built yet or already destroyed.
     */
    public static void hideDialog() {
        Log.d("WashDialog", "hideDialog  sWashDialog:"+sWashDialog+"  sWashDialog.isShow()"+(sWashDialog==null?null:sWashDialog.isShow()));
        if (sWashDialog != null && sWashDialog.isShow()) {
            sWashDialog.startFinishAnimation();
        }
    }

    /**
     * Creates and stores a new dialog only when none is showing, so repeated calls during a wash
     * keep the running one. time is in seconds.
     */
    public static void showDialog(FragmentManager manager, int time) {
        Log.d("WashDialog", "hideDialog  showDialog:"+sWashDialog+"  sWashDialog.isShow()"+(sWashDialog==null?null:sWashDialog.isShow()));
        if (sWashDialog == null || !sWashDialog.isShow()) {
            sWashDialog = WashDialog.newInstance(time);
            sWashDialog.show(manager, "WashDialog");
        }
    }

    /**
     * Runs the timed animator first and, after startFinishAnimation, the finish animator. Both
     * read and write the shared progress field, so the finish run continues from where the timed
     * run stopped.
     */
    public static class WashDialog extends AppCompatDialogFragment {

        private ArcProgressStackView progressView;
        private TextView progressText;
        private ValueAnimator timeAnimator, finishAnimator;
        private boolean showing;
        private float progress = 0f;

        public static WashDialog newInstance(int time) {
            Bundle bundle = new Bundle();
            bundle.putInt("time", time);
            WashDialog dialog = new WashDialog();
            dialog.setArguments(bundle);
            return dialog;
        }


        /**
         * 设置进度条进度
         */
        private void setProgress(float p) {
            // Applies p to every arc model and redraws the view. The label shows p truncated to an
            // integer, so 57.8 shows "57", and any value above 100 reads "100". Storing p in
            // progress lets startFinishAnimation start from it.
            ArrayList<ArcProgressStackView.Model> models = progressView.getModels();
            for (ArcProgressStackView.Model model : models) {
                model.setProgress(p);
            }
            progressView.invalidate();
            if (p <= 100f) {
                progressText.setText((int) p + "");
            } else {
                progressText.setText("100");
            }
            progress = p;
        }

        public boolean isShow() {
            return showing;
        }

        /**
         * 结束冲洗数据的进度条
         */
        public void startFinishAnimation() {

            // Cancelling timeAnimator first sets its listener's cancelled flag, so only this
            // animation schedules the dismissal. It then runs from the current progress to 100 in
            // 1000 ms on a decelerating curve; from 40, for example, it covers the remaining 60 in
            // one second. The dialog is dismissed 500 ms after this run ends.
            if (showing) {

                if (timeAnimator != null) {
                    timeAnimator.cancel();
                }

                finishAnimator = new ValueAnimator();
                finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float progress = (Float) animation.getAnimatedValue();
                        setProgress(progress);
                    }
                });
                finishAnimator.setFloatValues(progress, 100f);
                finishAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                finishAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAllowingStateLoss();
                            }
                        }, 500);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                finishAnimator.setDuration(1000);
                finishAnimator.start();

            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            return inflater.inflate(R.layout.dialog_wash, container, false);
        }

        /**
         * Cancelling here stops the timed animator from updating destroyed views, and its
         * cancelled flag keeps it from scheduling a dismissal.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (timeAnimator != null) {
                timeAnimator.cancel();
            }
            showing = false;
        }


        @Override
        public void onStart() {

            // Sizes the dialog window to three quarters of the display width, with its height
            // wrapping the content; a 1080 px wide display gives 810 px.
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            progressView = view.findViewById(R.id.apsv_wash_dialog_loading);
            progressText = view.findViewById(R.id.tv_wash_dialog_progress);
            ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();
            models.add(new ArcProgressStackView.Model("", 0f, Color.parseColor("#ff0000"), Color.parseColor("#9A32CD")));
            progressView.setModels(models);
            progressView.setIsRounded(true);
            progressView.setDrawWidthDimension(20);
            progressView.setIsShadowed(true);
            progressView.setTextColor(Color.parseColor("#9A32CD"));
            // The arc's own animation is off because the ValueAnimators drive every progress
            // change through setProgress.
            progressView.setIsAnimated(false);

            Bundle bundle = getArguments();
            int time = bundle.getInt("time");
            // A time of exactly 18 mirrors the arc around its vertical axis, and any other value
            // leaves it as drawn.
            if (time == 18){
                progressView.setRotationY(180);
            }
            timeAnimator = new ValueAnimator();
            timeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float progress = (Float) animation.getAnimatedValue();
                    setProgress(progress);
                }
            });
            // Runs linearly from 0 to 100 over time seconds; time 30 gives 30000 ms, about 3.3
            // progress units per second. showing becomes true only after the animator has started.
            timeAnimator.setDuration(time * 1000);
            timeAnimator.setFloatValues(0f, 100f);
            timeAnimator.addListener(new TimeAnimatorListener());
            timeAnimator.setInterpolator(new LinearInterpolator());
            timeAnimator.start();
            showing = true;
        }

        /**
         * ValueAnimator.cancel also calls onAnimationEnd. The cancelled flag keeps a cancelled run
         * from dismissing the dialog, so only a run that ends naturally schedules the dismissal
         * 500 ms later.
         */
        public class TimeAnimatorListener implements Animator.AnimatorListener {
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled){
                    progressView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllowingStateLoss();
                        }
                    }, 500);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }

    }

}
