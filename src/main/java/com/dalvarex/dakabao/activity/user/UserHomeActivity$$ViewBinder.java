/*
 * Connects UserHomeActivity's view fields and its click handler to the inflated layout. bind looks
 * up each of 21 ids in the source, casts each view to its field's declared type and stores it on
 * the target. For the nine clickable ids it also attaches a listener that passes the tapped view
 * to target.onViewClicked, where the activity switches on the view's id. unbind clears the same 21
 * fields, so the target holds no view references afterwards. Every lookup is required, so bind
 * must run after the layout has been set.
 */
package com.dalvarex.dakabao.activity.user;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

/**
 * Typed to UserHomeActivity or a subclass so it can write the package-private fields and call
 * onViewClicked directly from the same package.
 */
public class UserHomeActivity$$ViewBinder<T extends com.dalvarex.dakabao.activity.user.UserHomeActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come straight after
    // its own findRequiredView and before the next lookup replaces the reference.
    View view;
    // findRequiredView throws an error naming the quoted field and method when the id is missing
    // from the layout, instead of leaving the field null; the quoted string is used only in that
    // message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops rapid repeat taps: after one click on any debounced view,
    // further clicks are ignored until the main thread re-enables them, so a double tap on back or
    // follow is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'iv_follow' and method 'onViewClicked'");
    target.iv_follow = finder.castView(view, R.id.iv_follow, "field 'iv_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sixin, "field 'iv_sixin' and method 'onViewClicked'");
    target.iv_sixin = finder.castView(view, R.id.iv_sixin, "field 'iv_sixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_name, tv_city and tv_follow are display-only; they are fetched and cast but get no
    // listener, since their ids are not in the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onViewClicked'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
    target.tv_fans = finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'll_fans' and method 'onViewClicked'");
    target.ll_fans = finder.castView(view, R.id.ll_fans, "field 'll_fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_time, "field 'tv_all_time'");
    target.tv_all_time = finder.castView(view, R.id.tv_all_time, "field 'tv_all_time'");
    view = finder.findRequiredView(source, R.id.tv_ci, "field 'tv_ci'");
    target.tv_ci = finder.castView(view, R.id.tv_ci, "field 'tv_ci'");
    view = finder.findRequiredView(source, R.id.tv_licheng, "field 'tv_licheng'");
    target.tv_licheng = finder.castView(view, R.id.tv_licheng, "field 'tv_licheng'");
    view = finder.findRequiredView(source, R.id.tv_jianzhong, "field 'tv_jianzhong'");
    target.tv_jianzhong = finder.castView(view, R.id.tv_jianzhong, "field 'tv_jianzhong'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.bt_renwu, "field 'bt_renwu' and method 'onViewClicked'");
    target.bt_renwu = finder.castView(view, R.id.bt_renwu, "field 'bt_renwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_jian_renwu, "field 'bt_jian_renwu' and method 'onViewClicked'");
    target.bt_jian_renwu = finder.castView(view, R.id.bt_jian_renwu, "field 'bt_jian_renwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_dongtai, "field 'bt_dongtai' and method 'onViewClicked'");
    target.bt_dongtai = finder.castView(view, R.id.bt_dongtai, "field 'bt_dongtai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lv_content and xrefreshview are cast to the activity's own list and refresh-view types;
    // castView fails with the quoted field name if the layout holds a view of another type under
    // that id.
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
  }

  /**
   * Nulls only the fields; the listeners set in bind stay attached to the views, which still hold
   * their reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.iv_follow = null;
    target.iv_head = null;
    target.iv_sixin = null;
    target.tv_name = null;
    target.tv_city = null;
    target.tv_follow = null;
    target.ll_follow = null;
    target.tv_fans = null;
    target.ll_fans = null;
    target.tv_all_time = null;
    target.tv_ci = null;
    target.tv_licheng = null;
    target.tv_jianzhong = null;
    target.tv_money = null;
    target.bt_renwu = null;
    target.bt_jian_renwu = null;
    target.bt_dongtai = null;
    target.lv_content = null;
    target.xrefreshview = null;
    target.tv_id = null;
  }
}
