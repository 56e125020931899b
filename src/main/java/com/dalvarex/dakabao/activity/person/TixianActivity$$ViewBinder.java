/*
 * Binds the withdrawal screen's title bar, two text views, the amount field and two buttons to a
 * TixianActivity's fields. Clicks on both buttons go to its onViewClicked handler, and unbind
 * clears all six fields.
 */
package com.dalvarex.dakabao.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class TixianActivity$$ViewBinder<T extends TixianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails binding with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin'");
    target.tv_weixin = finder.castView(view, R.id.tv_weixin, "field 'tv_weixin'");
    view = finder.findRequiredView(source, R.id.ed_money, "field 'ed_money'");
    target.ed_money = finder.castView(view, R.id.ed_money, "field 'ed_money'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    // bt_set_money and bt_tixian share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.bt_set_money, "field 'bt_set_money' and method 'onViewClicked'");
    target.bt_set_money = finder.castView(view, R.id.bt_set_money, "field 'bt_set_money'");
    // The debouncing listener drops a click that closely follows another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_tixian, "field 'bt_tixian' and method 'onViewClicked'");
    target.bt_tixian = finder.castView(view, R.id.bt_tixian, "field 'bt_tixian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, and the listeners remain on the views.
    target.titleBar = null;
    target.tv_weixin = null;
    target.ed_money = null;
    target.tv_money = null;
    target.bt_set_money = null;
    target.bt_tixian = null;
  }
}
