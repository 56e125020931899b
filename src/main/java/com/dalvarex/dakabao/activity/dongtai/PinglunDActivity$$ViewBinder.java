/*
 * Connects a PinglunDActivity to its layout through ButterKnife. bind looks up each view by
 * resource id, casts it to the type of the matching field and stores it on the target. It also
 * attaches a click relay to the six views that drive onViewClicked. Lookups run in a fixed order,
 * and the first id missing from the layout stops binding with an exception whose message uses the
 * quoted field description. unbind clears every field that bind sets, so the target no longer
 * holds the views after teardown.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

/**
 * Fields are written directly on the target, so every bound field in PinglunDActivity must stay
 * accessible from this package and must not be made private.
 */
public class PinglunDActivity$$ViewBinder<T extends com.dalvarex.dakabao.activity.dongtai.PinglunDActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout without this id fails here
    // rather than later through a null field. The quoted string only feeds the error message.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // iv_head is both stored and wired. Taps pass through a DebouncingOnClickListener, which
    // ignores further clicks on any debounced view until the main thread has run its queue once.
    // They then reach onViewClicked with the tapped view, and the activity tells the sources apart
    // by id.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Same relay as for iv_head. ll_zan, iv_share, bt_send, fl_showview and img_view all end in
    // the one onViewClicked method.
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'll_zan' and method 'onViewClicked'");
    target.ll_zan = finder.castView(view, R.id.ll_zan, "field 'll_zan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kong, "field 'tv_kong'");
    target.tv_kong = finder.castView(view, R.id.tv_kong, "field 'tv_kong'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only stored, not wired. castView fails with the given description if
    // the view found is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.ed_message, "field 'ed_message'");
    target.ed_message = finder.castView(view, R.id.ed_message, "field 'ed_message'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'onViewClicked'");
    target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_video, "field 'my_video'");
    target.my_video = finder.castView(view, R.id.my_video, "field 'my_video'");
    view = finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
    target.image_bg = finder.castView(view, R.id.image_bg, "field 'image_bg'");
    view = finder.findRequiredView(source, R.id.fl_showview, "field 'fl_showview' and method 'onViewClicked'");
    target.fl_showview = finder.castView(view, R.id.fl_showview, "field 'fl_showview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_video, "field 'fl_video'");
    target.fl_video = finder.castView(view, R.id.fl_video, "field 'fl_video'");
    view = finder.findRequiredView(source, R.id.img_view, "field 'img_view' and method 'onViewClicked'");
    target.img_view = finder.castView(view, R.id.img_view, "field 'img_view'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_all_view, "field 'fl_all_view'");
    target.fl_all_view = finder.castView(view, R.id.fl_all_view, "field 'fl_all_view'");
    view = finder.findRequiredView(source, R.id.full_normal, "field 'full_normal'");
    target.full_normal = finder.castView(view, R.id.full_normal, "field 'full_normal'");
    view = finder.findRequiredView(source, R.id.full_screen, "field 'full_screen'");
    target.full_screen = finder.castView(view, R.id.full_screen, "field 'full_screen'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.rl_root_layout, "field 'rl_root_layout'");
    target.rl_root_layout = finder.castView(view, R.id.rl_root_layout, "field 'rl_root_layout'");
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'll_msg'");
    target.ll_msg = finder.castView(view, R.id.ll_msg, "field 'll_msg'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_data = null;
    target.tv_content = null;
    target.tv_pinglun = null;
    target.iv_zan = null;
    target.tv_zan = null;
    target.ll_zan = null;
    target.tv_kong = null;
    target.iv_share = null;
    target.lv_content = null;
    target.ed_message = null;
    target.bt_send = null;
    target.my_video = null;
    target.image_bg = null;
    target.fl_showview = null;
    target.fl_video = null;
    target.img_view = null;
    target.fl_all_view = null;
    target.full_normal = null;
    target.full_screen = null;
    target.xrefreshview = null;
    target.rl_root_layout = null;
    target.ll_msg = null;
  }
}
