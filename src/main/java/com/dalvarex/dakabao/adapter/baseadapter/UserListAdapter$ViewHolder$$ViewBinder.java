/*
 * Fills UserListAdapter's ViewHolder. bind looks up the avatar, name and follow views by id in the
 * source, throwing if one is missing, and casts each to its field's type. unbind sets all three
 * fields back to null.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;

public class UserListAdapter$ViewHolder$$ViewBinder<T extends UserListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // bt_follow is cast to TextView, so the view with this id in the layout must be a TextView or
    // a subclass.
    view = finder.findRequiredView(source, R.id.bt_follow, "field 'bt_follow'");
    target.bt_follow = finder.castView(view, R.id.bt_follow, "field 'bt_follow'");
  }

  @Override public void unbind(T target) {
    target.iv_head = null;
    target.tv_name = null;
    target.bt_follow = null;
  }
}
