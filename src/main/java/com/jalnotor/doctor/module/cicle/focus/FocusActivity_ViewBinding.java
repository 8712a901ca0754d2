/*
 * Connects clicks on the tv_publish view to FocusActivity.onClick through a debouncing listener,
 * and disconnects them again in unbind.
 */
package com.jalnotor.doctor.module.cicle.focus;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class FocusActivity_ViewBinding<T extends FocusActivity> implements Unbinder {
  protected T target;

  private View publishView;

  public FocusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null at the end of the first unbind, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    publishView.setOnClickListener(null);
    publishView = null;

    this.target = null;
  }
}
