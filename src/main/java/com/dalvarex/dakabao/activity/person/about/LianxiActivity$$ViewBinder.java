/*
 * Binds LianxiActivity's title bar and three text views to views looked up by id in the given
 * source, and clears those fields again on unbind. Each lookup is required, so a layout that lacks
 * any of these ids fails at bind time with the quoted field name in the message.
 */
package com.dalvarex.dakabao.activity.person.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class LianxiActivity$$ViewBinder<T extends LianxiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin'");
    target.tv_weixin = finder.castView(view, R.id.tv_weixin, "field 'tv_weixin'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'");
    target.tv_qq = finder.castView(view, R.id.tv_qq, "field 'tv_qq'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
  }

  /**
   * Nulls every bound field, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tv_weixin = null;
    target.tv_qq = null;
    target.tv_phone = null;
  }
}
