/*
 * Binds the ten view fields of the article row holder to their views in an inflated row, and sets
 * them back to null on unbind. ButterKnife.bind in the holder's constructor uses this binder,
 * found by its class name, so the fields are filled before the adapter reads them.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;

/**
 * The bound on T lets this same-package class assign the holder's package-private fields.
 */
public class DyWenzhangAdapter$ViewHolder$$ViewBinder<T extends DyWenzhangAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view by id, failing with the quoted field description if the
    // view is missing, then casts it to the field's type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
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
    // iv_img is the row's article picture, later loaded by the adapter through xUtils.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
  }

  /**
   * Clears exactly the ten fields set in bind.
   */
  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_data = null;
    target.tv_content = null;
    target.tv_pinglun = null;
    target.ll_pinglun = null;
    target.iv_zan = null;
    target.tv_zan = null;
    target.ll_zan = null;
    target.iv_share = null;
    target.iv_img = null;
  }
}
