/*
 * Copies the six views of a GuanxiaoxiAdapter row into the fields of its ViewHolder and clears
 * them again. bind looks up each id in the source view through the finder, requires it to be
 * present and casts it to the field's type. unbind sets the same six fields back to null.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;

public class GuanxiaoxiAdapter$ViewHolder$$ViewBinder<T extends GuanxiaoxiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name travels with each lookup, so a layout that lacks the id reports which
    // field it failed to fill.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_mubiao, "field 'tv_mubiao'");
    target.tv_mubiao = finder.castView(view, R.id.tv_mubiao, "field 'tv_mubiao'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.iv_states, "field 'iv_states'");
    target.iv_states = finder.castView(view, R.id.iv_states, "field 'iv_states'");
  }

  /**
   * Nulling the fields means the holder stops holding the row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.iv_head = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_mubiao = null;
    target.tv_money = null;
    target.iv_states = null;
  }
}
