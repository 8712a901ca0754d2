/*
 * Connects a ServiceSetActivity to the views of its layout and releases them on unbind. The
 * constructor finds each required view in the source view and stores it on the target. Seven views
 * are both fields and click sources, and each forwards its click to one target method through a
 * debouncing listener. The four status labels are bound as plain fields. unbind clears all of this
 * and may run only once per binding.
 */
package com.jalnotor.doctor.module.service.set;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotor.doctor.R;

public class ServiceSetActivity_ViewBinding<T extends ServiceSetActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is what blocks a second
   * unbind.
   */
  protected T target;

  /**
   * This and the six fields below keep one clickable view each, so unbind can remove its listener.
   */
  private View view2131297196;

  private View view2131297234;

  private View view2131297218;

  private View view2131297178;

  private View view2131297213;

  private View view2131297586;

  private View view2131296407;

  /**
   * Precondition: every id below must exist in source with a compatible class. Otherwise the Utils
   * lookup or cast throws, and the message names the field and method from the description string.
   */
  public ServiceSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable row is found once, cast for its field, remembered for unbind and then given a
    // listener that calls the matching handler on target.
    view = Utils.findRequiredView(source, R.id.rl_mianfei_zx, "field 'rlMianfeiZx' and method 'freeConsult'");
    target.rlMianfeiZx = Utils.castView(view, R.id.rl_mianfei_zx, "field 'rlMianfeiZx'", RelativeLayout.class);
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeConsult();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tuwen_zx, "field 'rlTuwenZx' and method 'imageTextConsult'");
    target.rlTuwenZx = Utils.castView(view, R.id.rl_tuwen_zx, "field 'rlTuwenZx'", RelativeLayout.class);
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageTextConsult();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shiping_zx, "field 'rlShipingZx' and method 'vidioConsult'");
    target.rlShipingZx = Utils.castView(view, R.id.rl_shiping_zx, "field 'rlShipingZx'", RelativeLayout.class);
    view2131297218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vidioConsult();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changqi_zx, "field 'rlChangqiZx' and method 'longTimeConsult'");
    target.rlChangqiZx = Utils.castView(view, R.id.rl_changqi_zx, "field 'rlChangqiZx'", RelativeLayout.class);
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.longTimeConsult();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_richeng_zx, "field 'rlRichengZx' and method 'rcConsult'");
    target.rlRichengZx = Utils.castView(view, R.id.rl_richeng_zx, "field 'rlRichengZx'", RelativeLayout.class);
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rcConsult();
      }
    });
    // Skip and start get listeners even though init may later hide them. A hidden view takes no
    // taps, so the handler simply never runs.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'skip'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131297586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'start'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    // The four status labels get no listener, so they need no private reference. unbind only
    // clears the target fields.
    target.mFreeSet = Utils.findRequiredViewAsType(source, R.id.tv_sz_state, "field 'mFreeSet'", TextView.class);
    target.mTwSet = Utils.findRequiredViewAsType(source, R.id.tv_tw_state, "field 'mTwSet'", TextView.class);
    target.mSpSet = Utils.findRequiredViewAsType(source, R.id.tv_sp_state, "field 'mSpSet'", TextView.class);
    target.mCqSet = Utils.findRequiredViewAsType(source, R.id.tv_cq_state, "field 'mCqSet'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's view fields are cleared so the activity holds no views after unbinding.
    target.rlMianfeiZx = null;
    target.rlTuwenZx = null;
    target.rlShipingZx = null;
    target.rlChangqiZx = null;
    target.rlRichengZx = null;
    target.tvSkip = null;
    target.btnStart = null;
    target.mFreeSet = null;
    target.mTwSet = null;
    target.mSpSet = null;
    target.mCqSet = null;

    // Each listener captures target, so it is detached before the view reference is dropped.
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297218.setOnClickListener(null);
    view2131297218 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297586.setOnClickListener(null);
    view2131297586 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;

    // This is cleared last, which arms the guard against a repeated unbind.
    this.target = null;
  }
}
