/*
 * Connects UserFollowActivity's titleBar, lv_content and xrefreshview fields to the views with
 * matching ids in the source. bind looks each one up as a required view and casts it to the field
 * type. unbind sets the three fields back to null.
 */
package com.dalvarex.dakabao.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyListView;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class UserFollowActivity$$ViewBinder<T extends UserFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.lv_content = null;
    target.xrefreshview = null;
  }
}
