/*
 * Assigns QRCodeActivity's three bound views from a root view by id and sets them back to null on
 * unbind. No click listeners are set up. A second unbind throws IllegalStateException, because the
 * target is cleared at the end of the first.
 */
package com.jalnotor.doctor.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;

public class QRCodeActivity_ViewBinding<T extends QRCodeActivity> implements Unbinder {
  protected T target;

  public QRCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or mismatched view type throws, and the quoted field name is given in the
    // message.
    target.sdvQrcode = Utils.findRequiredViewAsType(source, R.id.sdv_qrcode, "field 'sdvQrcode'", ImageView.class);
    target.sdvHeaderImg = Utils.findRequiredViewAsType(source, R.id.sdv_header_img, "field 'sdvHeaderImg'", SimpleDraweeView.class);
    target.tvQrcodeName = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_name, "field 'tvQrcodeName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdvQrcode = null;
    target.sdvHeaderImg = null;
    target.tvQrcodeName = null;

    this.target = null;
  }
}
