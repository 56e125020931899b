/*
 * Binds the three views of a GzDongtaiFragment layout by id into its fields in bind(), which fails
 * through findRequiredView when one is missing, and nulls the same fields in unbind().
 */
package com.dalvarex.dakabao.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyListView;

public class GzDongtaiFragment$$ViewBinder<T extends GzDongtaiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.ll_nopic, "field 'll_nopic'");
    target.ll_nopic = finder.castView(view, R.id.ll_nopic, "field 'll_nopic'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's network callbacks test these fields for null, so clearing them here makes
    // those callbacks return early.
    target.lv_content = null;
    target.xrefreshview = null;
    target.ll_nopic = null;
  }
}
