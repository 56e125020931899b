/*
 * Connects ZuduiXiangActivity to its views. bind looks up six required views by id in source and
 * stores each in the matching target field. Four of them (bt_cancel, bt_ok, iv_back, bt_yaoqing)
 * also get a debouncing click listener that forwards to target.onViewClicked. unbind clears the
 * same six fields.
 */
package com.dalvarex.dakabao.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class ZuduiXiangActivity$$ViewBinder<T extends ZuduiXiangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the text argument names the
    // field so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onViewClicked'");
    target.bt_cancel = finder.castView(view, R.id.bt_cancel, "field 'bt_cancel'");
    // A debouncing listener ignores a click that lands right after another one, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, which tells the buttons apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.bt_yaoqing, "field 'bt_yaoqing' and method 'onViewClicked'");
    target.bt_yaoqing = finder.castView(view, R.id.bt_yaoqing, "field 'bt_yaoqing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null so the activity stops holding the views; bind must run
   * again before the fields are used.
   */
  @Override
  public void unbind(T target) {
    target.lv_content = null;
    target.bt_cancel = null;
    target.bt_ok = null;
    target.iv_back = null;
    target.tv_title = null;
    target.bt_yaoqing = null;
  }
}
