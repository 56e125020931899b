/*
 * Attaches ChatSystemActivity's three view fields and detaches them. bind looks up each required
 * view by id in the source and casts it onto the target's field, and unbind sets the same fields
 * to null.
 */
package com.dalvarex.dakabao.activity.chat;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class ChatSystemActivity$$ViewBinder<T extends ChatSystemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated views, so binding must run after
    // the layout is set.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
  }

  /**
   * Nulling the fields drops the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.lv_content = null;
    target.xrefreshview = null;
  }
}
