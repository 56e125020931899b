/*
 * Binds AboutActivity's title bar, version text and three clickable rows. Each row's click goes to
 * the one onViewClicked, which tells the rows apart by the clicked view's id. Every lookup is
 * required, so a missing id fails at bind time, and the message names both the field and the
 * method.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.ll_xieyi, "field 'll_xieyi' and method 'onViewClicked'");
    target.ll_xieyi = finder.castView(view, R.id.ll_xieyi, "field 'll_xieyi'");
    // ButterKnife's DebouncingOnClickListener ignores a click that comes too close after the
    // previous one, which keeps a double tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed through so that the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_guifan, "field 'll_guifan' and method 'onViewClicked'");
    target.ll_guifan = finder.castView(view, R.id.ll_guifan, "field 'll_guifan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lainxi, "field 'll_lainxi' and method 'onViewClicked'");
    target.ll_lainxi = finder.castView(view, R.id.ll_lainxi, "field 'll_lainxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tv_version = null;
    target.ll_xieyi = null;
    target.ll_guifan = null;
    target.ll_lainxi = null;
  }
}
