/*
 * Connects ZhanghaoActivity to its layout. bind stores the title bar and the three buttons
 * bt_shouji, bt_weixin and bt_qq in the target's fields. It also routes clicks on each button to
 * the target's single onViewClicked. unbind clears all four fields.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class ZhanghaoActivity$$ViewBinder<T extends ZhanghaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // Each listener passes the clicked view along, so onViewClicked can tell the three buttons
    // apart by id.
    view = finder.findRequiredView(source, R.id.bt_shouji, "field 'bt_shouji' and method 'onViewClicked'");
    target.bt_shouji = finder.castView(view, R.id.bt_shouji, "field 'bt_shouji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_weixin, "field 'bt_weixin' and method 'onViewClicked'");
    target.bt_weixin = finder.castView(view, R.id.bt_weixin, "field 'bt_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_qq, "field 'bt_qq' and method 'onViewClicked'");
    target.bt_qq = finder.castView(view, R.id.bt_qq, "field 'bt_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The listeners stay on the views. Only the activity's references are removed.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.bt_shouji = null;
    target.bt_weixin = null;
    target.bt_qq = null;
  }
}
