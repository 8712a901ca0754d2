/*
 * Binds AddCardActivity's layout views into its fields and routes button clicks to its next()
 * method. unbind clears those fields and the click listener. Calling unbind a second time throws,
 * because the target is already null.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  protected T target;

  private View view2131296388;

  public AddCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parent'", LinearLayout.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mCardNum'", EditText.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'mCardName'", EditText.class);
    // The button is looked up once and used both as the mBtnNext field and as the click source. It
    // is kept in view2131296388 so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'next'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131296388 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so next() is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, which is how a repeated unbind is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parent = null;
    target.mCardNum = null;
    target.mCardName = null;
    target.mBtnNext = null;

    view2131296388.setOnClickListener(null);
    view2131296388 = null;

    this.target = null;
  }
}
