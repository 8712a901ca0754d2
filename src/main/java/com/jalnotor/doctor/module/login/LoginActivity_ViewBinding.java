/*
 * Binds LoginActivity's views for Butter Knife. The constructor finds each view in the source
 * hierarchy and assigns it to the target's field. For the six clickable views it also attaches a
 * debouncing listener that calls loginClick and keeps the view in a field. unbind uses those
 * fields to detach the listeners, nulls every bound field, and can run only once per binding.
 */
package com.jalnotor.doctor.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

/**
 * The type parameter lets this binding serve LoginActivity and its subclasses; target is non-null
 * from construction until unbind.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296823;

  private View view2131296830;

  private View view2131296381;

  private View view2131297539;

  private View view2131297538;

  private View view2131297570;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.password = Utils.findRequiredViewAsType(source, R.id.et_passwork, "field 'password'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mobile'", EditText.class);
    // Each close icon is both a field and a click target, so the view is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_mobile_close, "field 'mClearMobile' and method 'loginClick'");
    target.mClearMobile = Utils.castView(view, R.id.iv_mobile_close, "field 'mClearMobile'", ImageView.class);
    view2131296823 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // loginClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_close, "field 'mClearPassword' and method 'loginClick'");
    target.mClearPassword = Utils.castView(view, R.id.iv_password_close, "field 'mClearPassword'", ImageView.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTitle'", TextView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRelative'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scroll'", ScrollView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'bottom'", LinearLayout.class);
    // The remaining four views have no field in the activity; they are looked up only to receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'loginClick'");
    view2131297539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_cancle, "method 'loginClick'");
    view2131297538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'loginClick'");
    view2131297570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.password = null;
    target.mobile = null;
    target.mClearMobile = null;
    target.mClearPassword = null;
    target.mTitle = null;
    target.mRelative = null;
    target.scroll = null;
    target.bottom = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131297539.setOnClickListener(null);
    view2131297539 = null;
    view2131297538.setOnClickListener(null);
    view2131297538 = null;
    view2131297570.setOnClickListener(null);
    view2131297570 = null;

    this.target = null;
  }
}
