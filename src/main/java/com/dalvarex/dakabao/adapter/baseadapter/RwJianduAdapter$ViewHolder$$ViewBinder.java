/*
 * Binds and releases the nine view fields of RwJianduAdapter's ViewHolder. bind looks up each
 * required view by resource id in the given source and casts it to the field's declared type.
 * unbind sets every field back to null. ButterKnife.bind in the holder's constructor reaches this
 * binder, so the field list here has to match the holder's @Bind fields one for one.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;

public class RwJianduAdapter$ViewHolder$$ViewBinder<T extends RwJianduAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the source, so
    // every id here must exist in the row layout the holder is built from.
    view = finder.findRequiredView(source, R.id.tv_renwu, "field 'tv_renwu'");
    target.tv_renwu = finder.castView(view, R.id.tv_renwu, "field 'tv_renwu'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_jindu, "field 'tv_jindu'");
    target.tv_jindu = finder.castView(view, R.id.tv_jindu, "field 'tv_jindu'");
    view = finder.findRequiredView(source, R.id.tv_yajin, "field 'tv_yajin'");
    target.tv_yajin = finder.castView(view, R.id.tv_yajin, "field 'tv_yajin'");
    view = finder.findRequiredView(source, R.id.tv_kg, "field 'tv_kg'");
    target.tv_kg = finder.castView(view, R.id.tv_kg, "field 'tv_kg'");
    view = finder.findRequiredView(source, R.id.ll_jianfei, "field 'll_jianfei'");
    target.ll_jianfei = finder.castView(view, R.id.ll_jianfei, "field 'll_jianfei'");
    view = finder.findRequiredView(source, R.id.iv_states, "field 'iv_states'");
    target.iv_states = finder.castView(view, R.id.iv_states, "field 'iv_states'");
  }

  /**
   * After this clears the view references, the holder can no longer be used to fill a row.
   */
  @Override public void unbind(T target) {
    target.tv_renwu = null;
    target.tv_day = null;
    target.tv_money = null;
    target.iv_head = null;
    target.tv_jindu = null;
    target.tv_yajin = null;
    target.tv_kg = null;
    target.ll_jianfei = null;
    target.iv_states = null;
  }
}
