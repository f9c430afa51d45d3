/*
 * Wires DrawerFragment to its layout. The constructor looks up the two header TextViews and the
 * eight drawer entries in the given root view, keeps each entry view, and routes its clicks to the
 * fragment's onClick. unbind reverses every step, detaching the listeners and dropping the
 * references, and may succeed only once per instance.
 */
package com.belrivan.water2.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;

/**
 * The target's bound fields have package access, and this class assigns them directly, so it must
 * stay in the fragment's package.
 */
public class DrawerFragment_ViewBinding<T extends DrawerFragment> implements Unbinder {
  protected T target;

  /**
   * The entry views are kept only so unbind can remove their click listeners; the fragment holds
   * no reference to them.
   */
  private View myDeviceView;

  private View myMsgView;

  private View userInfoView;

  private View pwdChangeView;

  private View aboutUsView;

  private View languageView;

  private View suggestView;

  private View verView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when source lacks the id, naming the
   * quoted field or method in the message. A layout missing any of these ids therefore fails when
   * it is bound, not later on a click.
   */
  public DrawerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.all_main_drawer_user_name, "field 'mUserNameText'", TextView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.all_main_drawer_user_account_name, "field 'mAccountName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_main_my_device, "method 'onClick'");
    myDeviceView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, then forwards accepted clicks to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_my_msg, "method 'onClick'");
    myMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_user_info, "method 'onClick'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_pwd_change, "method 'onClick'");
    pwdChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_language, "method 'onClick'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_suggest, "method 'onClick'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_main_ver, "method 'onClick'");
    verView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared at the end. Nulling the
   * fields and listeners leaves no path from this object to the fragment or its views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mUserNameText = null;
    target.mAccountName = null;

    myDeviceView.setOnClickListener(null);
    myDeviceView = null;
    myMsgView.setOnClickListener(null);
    myMsgView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    pwdChangeView.setOnClickListener(null);
    pwdChangeView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    verView.setOnClickListener(null);
    verView = null;

    this.target = null;
  }
}
