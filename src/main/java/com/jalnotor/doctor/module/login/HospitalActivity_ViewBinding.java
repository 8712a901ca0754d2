/*
 * Connects HospitalActivity's views. The constructor finds the search box, the list and the city
 * label in source, assigns them to the target's fields, and routes clicks on the city label and
 * the back button to infoClick through debouncing listeners. unbind undoes all of this.
 */
package com.jalnotor.doctor.module.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class HospitalActivity_ViewBinding<T extends HospitalActivity> implements Unbinder {
  protected T target;

  private View view2131297514;

  private View view2131296835;

  public HospitalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_login_hospital, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the select field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_hospital_select, "field 'select' and method 'infoClick'");
    target.select = Utils.castView(view, R.id.tv_hospital_select, "field 'select'", TextView.class);
    view2131297514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'infoClick'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.mRecyclerView = null;
    target.select = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    view2131297514.setOnClickListener(null);
    view2131297514 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;

    this.target = null;
  }
}
