/*
 * Wires MainActivity's layout into its fields and its click handling in the ButterKnife binding
 * style. The constructor looks up each view by id under source and assigns it to a field of
 * target. Each clickable view gets a debouncing listener that forwards to target.OnClick with the
 * clicked view, so OnClick must tell the views apart by id. The ten clickable views are also kept
 * in private fields, because five of them have no target field and unbind needs them all. unbind
 * reverses the constructor and may run only once; a second call throws.
 */
package com.belrivan.water2;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.library.xqopenlibrary.customViews.AutoFrameLayoutWithWaveBackground;
import com.belrivan.library.xqopenlibrary.customViews.BubblingView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds MainActivity's thirty views and routes its ten clickable views to target.OnClick.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their listeners; lx1View, lx2View, switchView,
   * washView and switch2View are the only references to views that are bound to the method but to
   * no field.
   */
  private View zkView;

  private View msgView;

  private View lx1View;

  private View lx2View;

  private View switchView;

  private View washView;

  private View switch2View;

  private View debugView;

  private View debugPauseView;

  private View debugClearView;

  /**
   * Every lookup is required, so a layout missing any of these ids makes the constructor throw,
   * with the quoted description naming the field or method that needed the view.
   */
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the same found View is first cast into its field and then
    // given its listener.
    View view;
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_zk, "field 'ivZk' and method 'OnClick'");
    // castView checks the found view against ImageView, so a view of another type in the layout
    // fails here rather than at the first use of ivZk.
    target.ivZk = Utils.castView(view, R.id.iv_main_zk, "field 'ivZk'", ImageView.class);
    zkView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances: after a click on
    // any bound view, clicks on all of them are dropped until the re-enable it posts to the main
    // thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is captured by this listener, which is why unbind clears the listener as well as
        // the field.
        target.OnClick(clickedView);
      }
    });
    target.ivTds = Utils.findRequiredViewAsType(source, R.id.iv_main_tds, "field 'ivTds'", ImageView.class);
    target.ivCtds = Utils.findRequiredViewAsType(source, R.id.iv_main_ctds, "field 'ivCtds'", ImageView.class);
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.iv_main_screen, "field 'ivScreen'", ImageView.class);
    target.tvMakeWater = Utils.findRequiredViewAsType(source, R.id.tv_main_make_water, "field 'tvMakeWater'", TextView.class);
    target.ivMakeWater = Utils.findRequiredViewAsType(source, R.id.iv_main_make_water, "field 'ivMakeWater'", ImageView.class);
    target.ivWash = Utils.findRequiredViewAsType(source, R.id.iv_main_wash, "field 'ivWash'", ImageView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_main_switch, "field 'ivSwitch'", ImageView.class);
    target.tvWash = Utils.findRequiredViewAsType(source, R.id.tv_main_wash, "field 'tvWash'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_main_switch, "field 'tvSwitch'", TextView.class);
    target.afwwbWave = Utils.findRequiredViewAsType(source, R.id.afwwb_main_wave, "field 'afwwbWave'", AutoFrameLayoutWithWaveBackground.class);
    target.allDrawer = Utils.findRequiredViewAsType(source, R.id.all_main_drawer, "field 'allDrawer'", FrameLayout.class);
    target.dlRoot = Utils.findRequiredViewAsType(source, R.id.dl_main_root, "field 'dlRoot'", DrawerLayout.class);
    target.bv = Utils.findRequiredViewAsType(source, R.id.bv_main_bubble, "field 'bv'", BubblingView.class);
    target.ivWater1 = Utils.findRequiredViewAsType(source, R.id.iv_main_water_1, "field 'ivWater1'", ImageView.class);
    target.ivWater2 = Utils.findRequiredViewAsType(source, R.id.iv_main_water_2, "field 'ivWater2'", ImageView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_main_state_2, "field 'tvState2'", TextView.class);
    target.arlScreen = Utils.findRequiredViewAsType(source, R.id.arl_main_screen, "field 'arlScreen'", AutoRelativeLayout.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_main_temp, "field 'tvTemp'", TextView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state_3, "field 'tvState3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.arl_main_msg, "field 'arlMsg' and method 'OnClick'");
    target.arlMsg = Utils.castView(view, R.id.arl_main_msg, "field 'arlMsg'", AutoRelativeLayout.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.mMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_main_massge_count, "field 'mMsgCount'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mDeviceRootView = Utils.findRequiredViewAsType(source, R.id.dl_main_device_root, "field 'mDeviceRootView'", AutoLinearLayout.class);
    // The debug, pause and clear views forward to the same OnClick as the device controls; no
    // separate handler exists for them.
    view = Utils.findRequiredView(source, R.id.main_activity_debug, "field 'mDebugBtn' and method 'OnClick'");
    target.mDebugBtn = Utils.castView(view, R.id.main_activity_debug, "field 'mDebugBtn'", Button.class);
    debugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_pause, "field 'mDebugPauseBtn' and method 'OnClick'");
    target.mDebugPauseBtn = Utils.castView(view, R.id.main_activity_pause, "field 'mDebugPauseBtn'", TextView.class);
    debugPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.mDebugText = Utils.findRequiredViewAsType(source, R.id.main_activity_debug_text, "field 'mDebugText'", TextView.class);
    target.mDebugScroll = Utils.findRequiredViewAsType(source, R.id.main_activity_debug_scroll, "field 'mDebugScroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.main_activity_debug_clear, "field 'mDebugClearBtn' and method 'OnClick'");
    target.mDebugClearBtn = Utils.castView(view, R.id.main_activity_debug_clear, "field 'mDebugClearBtn'", TextView.class);
    debugClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Bound for its click only; the description names just the method, since MainActivity has no
    // field for this view.
    view = Utils.findRequiredView(source, R.id.arl_main_lx1, "method 'OnClick'");
    lx1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.arl_main_lx2, "method 'OnClick'");
    lx2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // all_main_switch and all_main_switch_2 are distinct ids with separate listeners; both reach
    // the same OnClick, which receives whichever view was clicked.
    view = Utils.findRequiredView(source, R.id.all_main_switch, "method 'OnClick'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_wash, "method 'OnClick'");
    washView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_switch_2, "method 'OnClick'");
    switch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or any call after this one has finished, finds target null and throws instead
    // of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the view tree; any later use of them
    // by the activity hits null.
    target.tvState = null;
    target.ivZk = null;
    target.ivTds = null;
    target.ivCtds = null;
    target.ivScreen = null;
    target.tvMakeWater = null;
    target.ivMakeWater = null;
    target.ivWash = null;
    target.ivSwitch = null;
    target.tvWash = null;
    target.tvSwitch = null;
    target.afwwbWave = null;
    target.allDrawer = null;
    target.dlRoot = null;
    target.bv = null;
    target.ivWater1 = null;
    target.ivWater2 = null;
    target.tvState2 = null;
    target.arlScreen = null;
    target.tvTemp = null;
    target.tvState3 = null;
    target.arlMsg = null;
    target.mMsgCount = null;
    target.mTvDeviceName = null;
    target.mDeviceRootView = null;
    target.mDebugBtn = null;
    target.mDebugPauseBtn = null;
    target.mDebugText = null;
    target.mDebugScroll = null;
    target.mDebugClearBtn = null;

    // Removing each listener breaks the reference from the view to the captured target before the
    // saved view itself is released.
    zkView.setOnClickListener(null);
    zkView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    lx1View.setOnClickListener(null);
    lx1View = null;
    lx2View.setOnClickListener(null);
    lx2View = null;
    switchView.setOnClickListener(null);
    switchView = null;
    washView.setOnClickListener(null);
    washView = null;
    switch2View.setOnClickListener(null);
    switch2View = null;
    debugView.setOnClickListener(null);
    debugView = null;
    debugPauseView.setOnClickListener(null);
    debugPauseView = null;
    debugClearView.setOnClickListener(null);
    debugClearView = null;

    // Cleared last; from here on the guard at the top rejects further unbind calls.
    this.target = null;
  }
}
