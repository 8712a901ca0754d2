/*
 * Connects FreeConsultActivity to its layout. The constructor finds the switch ImageView and the
 * introduction row in the source view, stores the switch in mSwitch, and routes clicks to
 * getSwitch and introduce. Both views are kept in fields so unbind can remove their listeners, and
 * unbind also clears mSwitch and target.
 */
package com.jalnotor.doctor.module.service.set;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class FreeConsultActivity_ViewBinding<T extends FreeConsultActivity> implements Unbinder {
  protected T target;

  private View view2131296846;

  private View view2131297197;

  public FreeConsultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without the
    // switch stops binding here.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mSwitch' and method 'getSwitch'");
    target.mSwitch = Utils.castView(view, R.id.iv_switch, "field 'mSwitch'", ImageView.class);
    view2131296846 = view;
    // DebouncingOnClickListener drops a click that closely follows another, so a quick double tap
    // does not toggle the switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mianfei_zx_introduce, "method 'introduce'");
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduce();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitch = null;

    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;

    this.target = null;
  }
}
