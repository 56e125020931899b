/*
 * Binds TiyanActivity's four views by id into its fields; findRequiredView fails if the layout
 * lacks one of them. Only bt_ok gets a debounced click listener, and it calls the no-argument
 * target.onViewClicked because there is only one button to handle. unbind nulls the same four
 * fields.
 */
package com.dalvarex.dakabao.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class TiyanActivity$$ViewBinder<T extends com.dalvarex.dakabao.activity.home.TiyanActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    // tv_data and tv_money are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tv_data'");
    target.tv_data = finder.castView(view, R.id.tv_data, "field 'tv_data'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
  }

  public void unbind(T target) {
    target.titleBar = null;
    target.bt_ok = null;
    target.tv_data = null;
    target.tv_money = null;
  }
}
