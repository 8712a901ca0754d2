/*
 * Connects an InfoMineActivity's layout to the activity. The constructor looks up each required
 * view under the given root, stores eight of them in the activity's fields, and sends clicks from
 * seven views to the activity's single infoClick handler. Every clickable view is also kept in a
 * field of this object so that unbind can later detach its listener. The constructor must run
 * before the activity uses those fields, and unbind may be called only once. Afterwards, both the
 * activity's fields and this object's references are null.
 */
package com.jalnotor.doctor.module.mine.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.jalnotor.doctor.R;

public class InfoMineActivity_ViewBinding<T extends InfoMineActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these fields holds one view whose click listener was set in the constructor. They are
   * kept only so that unbind can remove that listener and drop the reference.
   */
  private View view2131297526;

  private View view2131297666;

  private View view2131297670;

  private View view2131297663;

  private View view2131297664;

  private View view2131296929;

  private View view2131296385;

  public InfoMineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.user_info_avtivity_tv_nickName, "field 'nickName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.user_info_avtivity_tv_phone, "field 'phone'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.user_info_avtivity_tv_place, "field 'place'", TextView.class);
    target.office = Utils.findRequiredViewAsType(source, R.id.user_info_avtivity_tv_office, "field 'office'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.user_info_avtivity_iv_head_portrait, "field 'headImage'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.user_info_avtivity_tv_name, "field 'name'", TextView.class);
    // tv_intro is both stored in the intro field and made clickable, so one lookup serves both
    // uses and castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'intro' and method 'infoClick'");
    target.intro = Utils.castView(view, R.id.tv_intro, "field 'intro'", TextView.class);
    view2131297526 = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap does not run infoClick twice. All seven listeners pass the clicked view, letting
    // infoClick tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick(p0);
      }
    });
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.fl_skills, "field 'flexboxLayout'", FlexboxLayout.class);
    // This view and the ones below are only click targets and are not written to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.user_info_avtivity_ll_nickname, "method 'infoClick'");
    view2131297666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_avtivity_ll_set, "method 'infoClick'");
    view2131297670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_avtivity_ll_head_portrait, "method 'infoClick'");
    view2131297663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_avtivity_ll_introduction, "method 'infoClick'");
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_skills, "method 'infoClick'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_check, "method 'infoClick'");
    view2131296385 = view;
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
    // A second unbind finds target already null and fails here instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nickName = null;
    target.phone = null;
    target.place = null;
    target.office = null;
    target.headImage = null;
    target.name = null;
    target.intro = null;
    target.flexboxLayout = null;

    // Clearing the listeners stops the views from keeping the activity alive through the anonymous
    // listener classes that reference it.
    view2131297526.setOnClickListener(null);
    view2131297526 = null;
    view2131297666.setOnClickListener(null);
    view2131297666 = null;
    view2131297670.setOnClickListener(null);
    view2131297670 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;

    this.target = null;
  }
}
