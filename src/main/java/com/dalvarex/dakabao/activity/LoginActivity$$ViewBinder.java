/*
 * Binds LoginActivity's five views by resource id into its fields and sends a click on any of them
 * to the activity's single onViewClicked method. unbind clears the fields again, so the activity
 * no longer holds the views.
 */
package com.dalvarex.dakabao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view; findRequiredView uses
    // it in the error it raises when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin' and method 'onViewClicked'");
    target.iv_weixin = finder.castView(view, R.id.iv_weixin, "field 'iv_weixin'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for each remaining view; since all five share one target method, onViewClicked
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'iv_qq' and method 'onViewClicked'");
    target.iv_qq = finder.castView(view, R.id.iv_qq, "field 'iv_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shouji, "field 'iv_shouji' and method 'onViewClicked'");
    target.iv_shouji = finder.castView(view, R.id.iv_shouji, "field 'iv_shouji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_xieyi, "field 'iv_xieyi' and method 'onViewClicked'");
    target.iv_xieyi = finder.castView(view, R.id.iv_xieyi, "field 'iv_xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tv_xieyi' and method 'onViewClicked'");
    target.tv_xieyi = finder.castView(view, R.id.tv_xieyi, "field 'tv_xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.iv_weixin = null;
    target.iv_qq = null;
    target.iv_shouji = null;
    target.iv_xieyi = null;
    target.tv_xieyi = null;
  }
}
