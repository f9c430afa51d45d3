/*
 * Connects UserInfoActivity to its layout. The constructor looks up each field view by id, assigns
 * it into the activity, and attaches a click listener to ten clickable views. Each listener
 * forwards the click to the activity's OnClick, which switches on the view id. The clickable views
 * are kept in private fields only so that unbind can detach their listeners later. unbind reverses
 * the constructor by nulling the activity's view fields, removing the listeners and dropping the
 * target, and it may run once per binding.
 */
package com.belrivan.water2.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivan.water2.R;
import com.zhy.autolayout.AutoLinearLayout;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each View field holds one clickable view so unbind can clear its listener; the activity has no
   * field of its own for these views.
   */
  private View viewSave;

  private View viewBack;

  private View viewLogout;

  private View viewNickname;

  private View viewPhone;

  private View viewName;

  private View viewEmail;

  private View viewAddress;

  private View viewGender;

  private View viewBirthday;

  /**
   * source is the view tree searched by id. findRequiredViewAsType and findRequiredView throw an
   * exception naming the field or method when an id is absent or the view has the wrong type. A
   * layout missing any of these ids therefore fails at bind time instead of later.
   */
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_user_info_nickname, "field 'etNickname'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_info_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_user_info_name, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_user_info_email, "field 'etEmail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_user_info_address, "field 'etAddress'", EditText.class);
    target.allRoot = Utils.findRequiredViewAsType(source, R.id.all_user_info_root, "field 'allRoot'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_info_back, "method 'OnClick'");
    viewBack = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // the main thread has moved past the current one. A quick double tap therefore runs OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info_logout, "method 'OnClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info_save, "method 'OnClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_user_info_nickname, "method 'OnClick'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_user_info_phone, "method 'OnClick'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_user_info_name, "method 'OnClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_user_info_email, "method 'OnClick'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_user_info_address, "method 'OnClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_user_info_gender, "method 'OnClick'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_user_info_birthday, "method 'OnClick'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the null check reject a repeat call before anything
    // is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNickname = null;
    target.etPhone = null;
    target.etName = null;
    target.etEmail = null;
    target.etAddress = null;
    target.allRoot = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which keep a
    // reference back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;

    this.target = null;
  }
}
