/*
 * Binds each view field of the dynamic-post row holder to its view in an inflated row, and clears
 * those fields again on unbind. The class name follows ButterKnife's naming scheme, so
 * ButterKnife.bind, called from the holder's constructor, uses this binder. bind has to finish
 * before the adapter reads any holder field. After unbind every field it set is null, so the
 * holder cannot be used to draw a row until it is bound again.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.view.DongtaiImgView;

/**
 * T is bounded by the holder type, and this class shares its package, so the assignments below can
 * reach the holder's package-private fields.
 */
public class DyDontaiAdapter$ViewHolder$$ViewBinder<T extends DyDontaiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup; each field takes one find step and then
    // one cast step.
    View view;
    // findRequiredView fails with the quoted field description if the row layout has no view with
    // this id. castView then casts the view to the field's declared type and uses the same
    // description if the cast fails.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_dingwei, "field 'tv_dingwei'");
    target.tv_dingwei = finder.castView(view, R.id.tv_dingwei, "field 'tv_dingwei'");
    view = finder.findRequiredView(source, R.id.ll_dingwei, "field 'll_dingwei'");
    target.ll_dingwei = finder.castView(view, R.id.ll_dingwei, "field 'll_dingwei'");
    view = finder.findRequiredView(source, R.id.tv_pinglun, "field 'tv_pinglun'");
    target.tv_pinglun = finder.castView(view, R.id.tv_pinglun, "field 'tv_pinglun'");
    view = finder.findRequiredView(source, R.id.ll_pinglun, "field 'll_pinglun'");
    target.ll_pinglun = finder.castView(view, R.id.ll_pinglun, "field 'll_pinglun'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
    target.iv_zan = finder.castView(view, R.id.iv_zan, "field 'iv_zan'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tv_zan'");
    target.tv_zan = finder.castView(view, R.id.tv_zan, "field 'tv_zan'");
    view = finder.findRequiredView(source, R.id.ll_zan, "field 'll_zan'");
    target.ll_zan = finder.castView(view, R.id.ll_zan, "field 'll_zan'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.tv_kong, "field 'tv_kong'");
    target.tv_kong = finder.castView(view, R.id.tv_kong, "field 'tv_kong'");
    view = finder.findRequiredView(source, R.id.fl_all_view, "field 'fl_all_view'");
    target.fl_all_view = finder.castView(view, R.id.fl_all_view, "field 'fl_all_view'");
    view = finder.findRequiredView(source, R.id.fl_video, "field 'fl_video'");
    target.fl_video = finder.castView(view, R.id.fl_video, "field 'fl_video'");
    view = finder.findRequiredView(source, R.id.fl_showview, "field 'fl_showview'");
    target.fl_showview = finder.castView(view, R.id.fl_showview, "field 'fl_showview'");
    // my_video is declared as a FrameLayout in the holder, so the view with this id must be a
    // FrameLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.my_video, "field 'my_video'");
    target.my_video = finder.castView(view, R.id.my_video, "field 'my_video'");
    view = finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
    target.image_bg = finder.castView(view, R.id.image_bg, "field 'image_bg'");
    // The view with the img_view id must be a DongtaiImgView, or the cast fails when the row is
    // bound.
    view = finder.findRequiredView(source, R.id.img_view, "field 'img_view'");
    target.img_view = finder.castView(view, R.id.img_view, "field 'img_view'");
  }

  /**
   * Sets to null the same nineteen fields that bind assigns, so the holder stops pointing at the
   * row's views.
   */
  @Override
  public void unbind(T target) {
    target.iv_head = null;
    target.tv_name = null;
    target.tv_data = null;
    target.tv_content = null;
    target.tv_dingwei = null;
    target.ll_dingwei = null;
    target.tv_pinglun = null;
    target.ll_pinglun = null;
    target.iv_zan = null;
    target.tv_zan = null;
    target.ll_zan = null;
    target.iv_share = null;
    target.tv_kong = null;
    target.fl_all_view = null;
    target.fl_video = null;
    target.fl_showview = null;
    target.my_video = null;
    target.image_bg = null;
    target.img_view = null;
  }
}
