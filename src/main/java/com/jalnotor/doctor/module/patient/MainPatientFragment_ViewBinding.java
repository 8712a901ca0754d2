/*
 * Connects MainPatientFragment's annotated fields and its search click to the views under a root
 * view. The constructor looks up the swipe layout and the three CollapseViews by id, and
 * findRequiredViewAsType throws if one is missing. Search clicks go through a
 * DebouncingOnClickListener, which drops rapid repeats, to target.search(). unbind clears all of
 * this and can run only once.
 */
package com.jalnotor.doctor.module.patient;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.CollapseView;

public class MainPatientFragment_ViewBinding<T extends MainPatientFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the search view so that unbind can detach its click listener.
   */
  private View view2131297581;

  public MainPatientFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_patient_contain, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCollapseView1 = Utils.findRequiredViewAsType(source, R.id.cv_content1, "field 'mCollapseView1'", CollapseView.class);
    target.mCollapseView2 = Utils.findRequiredViewAsType(source, R.id.cv_content2, "field 'mCollapseView2'", CollapseView.class);
    target.mCollapseView3 = Utils.findRequiredViewAsType(source, R.id.cv_content3, "field 'mCollapseView3'", CollapseView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_service_search, "method 'search'");
    view2131297581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of touching the
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mCollapseView1 = null;
    target.mCollapseView2 = null;
    target.mCollapseView3 = null;

    view2131297581.setOnClickListener(null);
    view2131297581 = null;

    this.target = null;
  }
}
