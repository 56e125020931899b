/*
 * Looks up XieyiActivity's title bar and body text view by id, failing with the field name if
 * either is missing, and nulls both fields on unbind.
 */
package com.dalvarex.dakabao.activity.person.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class XieyiActivity$$ViewBinder<T extends XieyiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  /**
   * Clearing the two fields drops the activity's view references.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tv_text = null;
  }
}
