/*
 * Looks up each of the three views of the fragment's layout by id and stores it, cast, in the
 * matching field of the target fragment. findRequiredView fails if an id is missing from the
 * layout. unbind clears the same three fields.
 */
package com.dalvarex.dakabao.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyListView;

public class GzYundongFragment$$ViewBinder<T extends GzYundongFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    // After this runs, the fragment's network callbacks find lv_content and xrefreshview null and
    // return early.
    target.lv_content = null;
    target.xrefreshview = null;
    target.ll_nopic = null;
  }
}
