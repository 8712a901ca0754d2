/*
 * Connects MainAcademicFragment's three view fields to their ids in the given layout and routes
 * clicks on the error layout to requestAgain; unbind reverses both. Each lookup is required, so
 * the layout must contain all three ids when the constructor runs.
 */
package com.jalnotor.doctor.module.academic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.jalnotor.doctor.R;

public class MainAcademicFragment_ViewBinding<T extends MainAcademicFragment> implements Unbinder {
  protected T target;

  private View view2131297199;

  public MainAcademicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_academic, "field 'mViewPager'", ViewPager.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_academic, "field 'mSmartTabLayout'", SmartTabLayout.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_net_error, "field 'mNetErrorLayout' and method 'requestAgain'");
    target.mNetErrorLayout = Utils.castView(view, R.id.rl_net_error, "field 'mNetErrorLayout'", RelativeLayout.class);
    view2131297199 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, limiting duplicate
    // retry requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestAgain();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mSmartTabLayout = null;
    target.mNetErrorLayout = null;

    view2131297199.setOnClickListener(null);
    view2131297199 = null;

    this.target = null;
  }
}
