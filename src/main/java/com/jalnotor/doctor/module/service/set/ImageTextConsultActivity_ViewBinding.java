/*
 * Connects ImageTextConsultActivity to its layout. The constructor assigns mContent,
 * mTwRecyclerView, mEdittext and mSwitch from the source view, throwing with the given description
 * if an id is missing or has the wrong type. It forwards clicks on the switch, the introduction
 * row and the save button to getSwitch, introduce and save. The three clickable views are kept in
 * fields so unbind can detach their listeners; unbind nulls every field it set.
 */
package com.jalnotor.doctor.module.service.set;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class ImageTextConsultActivity_ViewBinding<T extends ImageTextConsultActivity> implements Unbinder {
  protected T target;

  private View view2131296862;

  private View view2131297188;

  private View view2131296410;

  public ImageTextConsultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", LinearLayout.class);
    target.mTwRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tw_price, "field 'mTwRecyclerView'", RecyclerView.class);
    target.mEdittext = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEdittext'", EditText.class);
    View view;
    // The switch is both a bound field and a click target, so it is looked up once and the same
    // view is cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_tv_status, "field 'mSwitch' and method 'getSwitch'");
    target.mSwitch = Utils.castView(view, R.id.iv_tv_status, "field 'mSwitch'", ImageView.class);
    view2131296862 = view;
    // Debouncing listeners drop a click that closely follows another, so a quick double tap on
    // save sends only one price request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_img_zx_introduce, "method 'introduce'");
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduce();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tuwen_save, "method 'save'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // IllegalStateException rather than a call on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;
    target.mTwRecyclerView = null;
    target.mEdittext = null;
    target.mSwitch = null;

    // Removing the listeners drops their references to target, so a view that outlives the
    // activity does not keep it reachable through them.
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;

    this.target = null;
  }
}
