/*
 * Wires the address picker's three wheel views (province, city, district) onto the target's
 * fields, and its confirm and cancel views to target.confirm and target.cancel through debouncing
 * listeners. unbind nulls the wheel fields, detaches both listeners and drops the target.
 */
package com.jalnotor.doctor.module.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mywheel.view.wheelview.MyWheelView;
import com.jalnotor.doctor.R;

public class ChooseAddressWheel_ViewBinding<T extends ChooseAddressWheel> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept after binding, because unbind has to clear their listeners as well
   * as the fields.
   */
  private View confirmButtonView;

  private View cancelButtonView;

  public ChooseAddressWheel_ViewBinding(final T target, View source) {
    this.target = target;

    target.provinceWheel = Utils.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", MyWheelView.class);
    target.cityWheel = Utils.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", MyWheelView.class);
    target.districtWheel = Utils.findRequiredViewAsType(source, R.id.district_wheel, "field 'districtWheel'", MyWheelView.class);
    View view;
    // Confirm and cancel ignore the tapped view and call no-argument methods on the target.
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws IllegalStateException
    // rather than running with cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.provinceWheel = null;
    target.cityWheel = null;
    target.districtWheel = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
