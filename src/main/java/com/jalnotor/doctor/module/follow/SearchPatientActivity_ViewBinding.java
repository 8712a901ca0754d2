/*
 * Binds SearchPatientActivity's swipe layout, paging recycler view, back view, search button and
 * edit text from the layout, and sets them to null on unbind. No click listeners are set here: the
 * activity attaches its own to the back view and search button in init, so unbind has none to
 * remove.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

public class SearchPatientActivity_ViewBinding<T extends SearchPatientActivity> implements Unbinder {
  protected T target;

  public SearchPatientActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.follow_up_search_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.follow_up_search_rc, "field 'recyclerView'", RefreshRecyclerView.class);
    // The back view and search button are looked up as plain views, with no cast, since the
    // activity only sets click listeners on them.
    target.backView = Utils.findRequiredView(source, R.id.follow_up_search_back, "field 'backView'");
    target.searchBtn = Utils.findRequiredView(source, R.id.follow_up_search_right_btn, "field 'searchBtn'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.follow_up_search_edit, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.backView = null;
    target.searchBtn = null;
    target.editText = null;

    this.target = null;
  }
}
