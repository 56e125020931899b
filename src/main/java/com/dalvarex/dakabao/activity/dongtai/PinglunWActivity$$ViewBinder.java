/*
 * Connects the comment screen's layout views to the fields of PinglunWActivity, and routes clicks
 * on four of them into its onViewClicked handler. bind looks up each required view by id in
 * source, casts it to the field's type and assigns it to the target. unbind clears the same fields
 * afterwards.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

/**
 * The type bound T lets the same binder serve PinglunWActivity or any subclass of it, since bind
 * only writes fields and calls onViewClicked.
 */
public class PinglunWActivity$$ViewBinder<T extends PinglunWActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is cast, or
    // until its click listener is attached.
    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field in that error. Every view here is mandatory, so a layout without one of these ids
    // fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tv_pinglun'");
    target.tv_pinglun = finder.castView(view, R.id.tv_pinglun, "field 'tv_pinglun'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
    target.iv_zan = finder.castView(view, R.id.iv_zan, "field 'iv_zan'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tv_zan'");
    target.tv_zan = finder.castView(view, R.id.tv_zan, "field 'tv_zan'");
    // The description names both the field and the handler, because this view serves both purposes
    // and the message should say what could not be wired.
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'll_zan' and method 'onViewClicked'");
    target.ll_zan = finder.castView(view, R.id.ll_zan, "field 'll_zan'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners forward to the same onViewClicked, which tells the views apart by
        // their id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.ed_message, "field 'ed_message'");
    target.ed_message = finder.castView(view, R.id.ed_message, "field 'ed_message'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'onViewClicked'");
    target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onViewClicked'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.rl_root_layout, "field 'rl_root_layout'");
    target.rl_root_layout = finder.castView(view, R.id.rl_root_layout, "field 'rl_root_layout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, so the target no longer holds references to the view
    // hierarchy once it is unbound.
    target.titleBar = null;
    target.tv_name = null;
    target.tv_data = null;
    target.tv_content = null;
    target.tv_pinglun = null;
    target.iv_zan = null;
    target.tv_zan = null;
    target.ll_zan = null;
    target.iv_share = null;
    target.lv_content = null;
    target.ed_message = null;
    target.bt_send = null;
    target.iv_img = null;
    target.xrefreshview = null;
    target.rl_root_layout = null;
  }
}
