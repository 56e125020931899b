/*
 * Binds TuisongActivity's title bar and toggle button. Toggle clicks go through a debouncing
 * listener to onViewClicked, which takes no view argument because only one view is clickable.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class TuisongActivity$$ViewBinder<T extends TuisongActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // A layout without bt_open fails here, and the message names both the field and the click
    // method.
    view = finder.findRequiredView(source, R.id.bt_open, "field 'bt_open' and method 'onViewClicked'");
    target.bt_open = finder.castView(view, R.id.bt_open, "field 'bt_open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls both fields, while the toggle listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.bt_open = null;
  }
}
