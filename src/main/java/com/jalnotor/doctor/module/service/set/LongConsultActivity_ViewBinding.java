/*
 * Connects a LongConsultActivity to the views of its layout and later releases them. The
 * constructor finds each required view in the source view, casts it to the field's type and stores
 * it on the target. For views that handle clicks, it also keeps a private reference and attaches a
 * listener that calls a method on the target. The layout has an "all" switch, five period rows
 * (week, month, season, banyear, year), each with a list, a price field and a switch, and two
 * views that only handle clicks: introduce and save. unbind reverses this and may be called only
 * once per binding.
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

public class LongConsultActivity_ViewBinding<T extends LongConsultActivity> implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind uses the
   * null value to detect a second call.
   */
  protected T target;

  /**
   * This and the seven fields below hold one view for each click handler, so unbind can detach
   * that view's listener. They include the introduce and save views, which have no field on the
   * target.
   */
  private View view2131296849;

  private View view2131296853;

  private View view2131296851;

  private View view2131296852;

  private View view2131296850;

  private View view2131296854;

  private View view2131297193;

  private View view2131296384;

  /**
   * Precondition: source must contain every id used below. If an id is missing, or a view does not
   * match the expected class, the ButterKnife Utils calls throw, and their description strings
   * name the field or method in the error message.
   */
  public LongConsultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", LinearLayout.class);
    // The switch view is looked up once and serves as both the field and the click source. It is
    // cast in a separate step so a type mismatch reports the field name.
    view = Utils.findRequiredView(source, R.id.iv_swith_all, "field 'mSwitchAll' and method 'getSwitchAll'");
    target.mSwitchAll = Utils.castView(view, R.id.iv_swith_all, "field 'mSwitchAll'", ImageView.class);
    view2131296849 = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after another debounced
    // click, so a quick double tap calls getSwitchAll only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitchAll();
      }
    });
    // Each period row binds its parts in the same order: list, price field, then switch and its
    // click handler. The month, season, banyear and year blocks below repeat this week block.
    target.mRecyclerViewWeek = Utils.findRequiredViewAsType(source, R.id.rv_set_long, "field 'mRecyclerViewWeek'", RecyclerView.class);
    target.mEditTextWeek = Utils.findRequiredViewAsType(source, R.id.et_week_price, "field 'mEditTextWeek'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_swith_week, "field 'mSwitchWeek' and method 'getSwitchWeek'");
    target.mSwitchWeek = Utils.castView(view, R.id.iv_swith_week, "field 'mSwitchWeek'", ImageView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitchWeek();
      }
    });
    target.mRecyclerViewMonth = Utils.findRequiredViewAsType(source, R.id.rv_set_month, "field 'mRecyclerViewMonth'", RecyclerView.class);
    target.mEditTextMonth = Utils.findRequiredViewAsType(source, R.id.et_month_price, "field 'mEditTextMonth'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_swith_month, "field 'mSwitchMonth' and method 'getSwitchMonth'");
    target.mSwitchMonth = Utils.castView(view, R.id.iv_swith_month, "field 'mSwitchMonth'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitchMonth();
      }
    });
    target.mRecyclerViewSeason = Utils.findRequiredViewAsType(source, R.id.rv_set_season, "field 'mRecyclerViewSeason'", RecyclerView.class);
    target.mEditTextSeason = Utils.findRequiredViewAsType(source, R.id.et_season_price, "field 'mEditTextSeason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_swith_season, "field 'mSwitchSeason' and method 'getSwitchSeason'");
    target.mSwitchSeason = Utils.castView(view, R.id.iv_swith_season, "field 'mSwitchSeason'", ImageView.class);
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitchSeason();
      }
    });
    target.mRecyclerViewBanYear = Utils.findRequiredViewAsType(source, R.id.rv_set_banyear, "field 'mRecyclerViewBanYear'", RecyclerView.class);
    target.mEditTextBanyear = Utils.findRequiredViewAsType(source, R.id.et_banyear_price, "field 'mEditTextBanyear'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_swith_banyear, "field 'mSwitchBanyear' and method 'getSwitchBanyear'");
    target.mSwitchBanyear = Utils.castView(view, R.id.iv_swith_banyear, "field 'mSwitchBanyear'", ImageView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitchBanyear();
      }
    });
    target.mRecyclerViewYear = Utils.findRequiredViewAsType(source, R.id.rv_set_year, "field 'mRecyclerViewYear'", RecyclerView.class);
    target.mEditTextYear = Utils.findRequiredViewAsType(source, R.id.et_year_price, "field 'mEditTextYear'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_swith_year, "field 'mSwitchYear' and method 'getSwitchYear'");
    target.mSwitchYear = Utils.castView(view, R.id.iv_swith_year, "field 'mSwitchYear'", ImageView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSwitchYear();
      }
    });
    // The introduce and save views are bound only for clicks. No target field points at them, so
    // this private reference is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.rl_long_zx_introduce, "method 'introduce'");
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduce();
      }
    });
    // The save click is forwarded directly to target.save(). Any checks on the price fields happen
    // in the activity, not here.
    view = Utils.findRequiredView(source, R.id.btn_long_save, "method 'save'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read once into a local, and the null check on it guards against a repeated
    // unbind.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field means the activity keeps no references to views of a layout that
    // has been released.
    target.mContent = null;
    target.mSwitchAll = null;
    target.mRecyclerViewWeek = null;
    target.mEditTextWeek = null;
    target.mSwitchWeek = null;
    target.mRecyclerViewMonth = null;
    target.mEditTextMonth = null;
    target.mSwitchMonth = null;
    target.mRecyclerViewSeason = null;
    target.mEditTextSeason = null;
    target.mSwitchSeason = null;
    target.mRecyclerViewBanYear = null;
    target.mEditTextBanyear = null;
    target.mSwitchBanyear = null;
    target.mRecyclerViewYear = null;
    target.mEditTextYear = null;
    target.mSwitchYear = null;

    // Each anonymous listener captures target, so its listener is removed before the reference is
    // dropped. Otherwise the view would still point back to the activity.
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;

    // This is cleared last, so a second unbind call fails the guard above with
    // IllegalStateException.
    this.target = null;
  }
}
