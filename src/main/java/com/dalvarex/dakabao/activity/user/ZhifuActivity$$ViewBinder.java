/*
 * Connects ZhifuActivity's @Bind fields and its @OnClick handler to the views of its inflated
 * layout. bind looks each of the thirteen ids up in source, casts the view to the field's declared
 * type and stores it on target. Nine of those views also get a click listener that forwards to
 * target.onViewClicked, which tells them apart by view id. unbind clears the same thirteen fields.
 */
package com.dalvarex.dakabao.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

/**
 * T is bounded to ZhifuActivity so the binder can write that activity's package-private fields
 * directly. ButterKnife.bind(this) in the activity's onCreate finds this class by its name and
 * calls bind with the activity as both target and source.
 */
public class ZhifuActivity$$ViewBinder<T extends com.dalvarex.dakabao.activity.user.ZhifuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so a renamed or removed layout id breaks at bind time instead of leaving a null
    // field. castView likewise reports a view whose type does not match the field.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    // The description names both the field and onViewClicked because this one view feeds both. The
    // same view reference is reused just below to attach the listener.
    view = finder.findRequiredView(source, R.id.ll_pay_wx, "field 'll_pay_wx' and method 'onViewClicked'");
    target.ll_pay_wx = finder.castView(view, R.id.ll_pay_wx, "field 'll_pay_wx'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread handles its next
    // message, and that flag is shared by every such listener. A quick double tap on a payment
    // option, or taps on two tiles at once, therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_zfb, "field 'll_pay_zfb' and method 'onViewClicked'");
    target.ll_pay_zfb = finder.castView(view, R.id.ll_pay_zfb, "field 'll_pay_zfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_qb, "field 'll_pay_qb' and method 'onViewClicked'");
    target.ll_pay_qb = finder.castView(view, R.id.ll_pay_qb, "field 'll_pay_qb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'");
    target.tv_select = finder.castView(view, R.id.tv_select, "field 'tv_select'");
    view = finder.findRequiredView(source, R.id.ed_money, "field 'ed_money'");
    target.ed_money = finder.castView(view, R.id.ed_money, "field 'ed_money'");
    // tvv_money and ll_money_zi are two separate click targets that onViewClicked maps to the same
    // custom-amount selection.
    view = finder.findRequiredView(source, R.id.tvv_money, "field 'tvv_money' and method 'onViewClicked'");
    target.tvv_money = finder.castView(view, R.id.tvv_money, "field 'tvv_money'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money1, "field 'tv_money1' and method 'onViewClicked'");
    target.tv_money1 = finder.castView(view, R.id.tv_money1, "field 'tv_money1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money2, "field 'tv_money2' and method 'onViewClicked'");
    target.tv_money2 = finder.castView(view, R.id.tv_money2, "field 'tv_money2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money3, "field 'tv_money3' and method 'onViewClicked'");
    target.tv_money3 = finder.castView(view, R.id.tv_money3, "field 'tv_money3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money4, "field 'tv_money4' and method 'onViewClicked'");
    target.tv_money4 = finder.castView(view, R.id.tv_money4, "field 'tv_money4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money_zi, "field 'll_money_zi' and method 'onViewClicked'");
    target.ll_money_zi = finder.castView(view, R.id.ll_money_zi, "field 'll_money_zi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field assigned in bind so the activity stops holding the view tree. The click
   * listeners set in bind stay on the views and still hold target.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tv_data = null;
    target.ll_pay_wx = null;
    target.ll_pay_zfb = null;
    target.ll_pay_qb = null;
    target.tv_select = null;
    target.ed_money = null;
    target.tvv_money = null;
    target.tv_money1 = null;
    target.tv_money2 = null;
    target.tv_money3 = null;
    target.tv_money4 = null;
    target.ll_money_zi = null;
  }
}
