/*
 * Connects KaishiActivity to its layout: bind looks up each of the activity's eleven view fields
 * by resource id, casts the view to the field's type and stores it, and unbind sets the same
 * fields back to null. Four of them (iv_back, bt_jiandu, bt_ok, bt_cancel) also get a click
 * listener that forwards to the activity's single onViewClicked handler, which tells them apart by
 * view id. bind has to run after the layout has been set, because every lookup is a required one.
 */
package com.dalvarex.dakabao.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class KaishiActivity$$ViewBinder<T extends KaishiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout missing any of these views stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.bt_jiandu, "field 'bt_jiandu' and method 'onViewClicked'");
    target.bt_jiandu = finder.castView(view, R.id.bt_jiandu, "field 'bt_jiandu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.tv_zhouqi, "field 'tv_zhouqi'");
    target.tv_zhouqi = finder.castView(view, R.id.tv_zhouqi, "field 'tv_zhouqi'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_zhi_money, "field 'tv_zhi_money'");
    target.tv_zhi_money = finder.castView(view, R.id.tv_zhi_money, "field 'tv_zhi_money'");
    view = finder.findRequiredView(source, R.id.tv_gu_money, "field 'tv_gu_money'");
    target.tv_gu_money = finder.castView(view, R.id.tv_gu_money, "field 'tv_gu_money'");
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onViewClicked'");
    target.bt_cancel = finder.castView(view, R.id.bt_cancel, "field 'bt_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.bt_jiandu = null;
    target.tv_data = null;
    target.tv_zhouqi = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_zhi_money = null;
    target.tv_gu_money = null;
    target.bt_ok = null;
    target.bt_cancel = null;
  }
}
