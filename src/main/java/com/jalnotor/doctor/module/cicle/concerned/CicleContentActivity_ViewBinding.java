/*
 * Connects CicleContentActivity's @BindView fields and its @OnClick method to the views of an
 * inflated layout. The constructor finds each view by id in source, casts it to the field's type
 * and assigns it. The four clickable views are also kept in private fields and given a
 * DebouncingOnClickListener that forwards to target.onClick, whose switch on the view id picks the
 * action. unbind reverses this by nulling the activity fields and detaching those listeners, and
 * it may run only once.
 */
package com.jalnotor.doctor.module.cicle.concerned;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;

public class CicleContentActivity_ViewBinding<T extends CicleContentActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View tvTransmitView;

  private View tvCommentView;

  private View cbCollectView;

  private View cbZanView;

  public CicleContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so the layout must contain all these views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cicle_comment, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_comment, "field 'mTabLayout'", TabLayout.class);
    target.sdvHeaderImg = Utils.findRequiredViewAsType(source, R.id.sdv_header_img, "field 'sdvHeaderImg'", SimpleDraweeView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'tvOnlineTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvCicleIamge = Utils.findRequiredViewAsType(source, R.id.rv_cicle_iamge, "field 'rvCicleIamge'", RecyclerView.class);
    target.tvForwardContent = Utils.findRequiredViewAsType(source, R.id.tv_forward_content, "field 'tvForwardContent'", TextView.class);
    target.rvForwardIamge = Utils.findRequiredViewAsType(source, R.id.rv_forward_iamge, "field 'rvForwardIamge'", RecyclerView.class);
    target.llForward = Utils.findRequiredViewAsType(source, R.id.ll_forward, "field 'llForward'", LinearLayout.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_circle, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The lookup and the cast are split because the same view fills a field and receives clicks;
    // the description names both for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_transmit, "field 'mTvTransmit' and method 'onClick'");
    target.mTvTransmit = Utils.castView(view, R.id.tv_transmit, "field 'mTvTransmit'", TextView.class);
    tvTransmitView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_collect, "field 'mCbCollect' and method 'onClick'");
    target.mCbCollect = Utils.castView(view, R.id.cb_collect, "field 'mCbCollect'", CheckBox.class);
    cbCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_zan, "field 'mCbZan' and method 'onClick'");
    target.mCbZan = Utils.castView(view, R.id.cb_zan, "field 'mCbZan'", CheckBox.class);
    cbZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes any later call fail on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.sdvHeaderImg = null;
    target.tvPersonName = null;
    target.tvOnlineTime = null;
    target.tvContent = null;
    target.rvCicleIamge = null;
    target.tvForwardContent = null;
    target.rvForwardIamge = null;
    target.llForward = null;
    target.tvZan = null;
    target.mSwipeRefreshLayout = null;
    target.mTvTransmit = null;
    target.mTvComment = null;
    target.mCbCollect = null;
    target.mCbZan = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the activity.
    tvTransmitView.setOnClickListener(null);
    tvTransmitView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    cbCollectView.setOnClickListener(null);
    cbCollectView = null;
    cbZanView.setOnClickListener(null);
    cbZanView = null;
  }
}
