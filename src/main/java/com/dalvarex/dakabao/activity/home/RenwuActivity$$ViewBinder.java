/*
 * Binds RenwuActivity's views by id from the inflated source into the activity's fields and wires
 * up their clicks. bind looks up each of nine views with findRequiredView, which fails with the
 * quoted description if the layout lacks that id, then casts the view to the field's type. Five of
 * them (ll_tiyan, bt_canyu1, ll_renwu1, bt_canyu2, ll_renwu2) also get a debounced listener that
 * passes the clicked view to target.onViewClicked, where the id picks the action. unbind nulls the
 * same nine fields, so it belongs after the activity is done with its views.
 */
package com.dalvarex.dakabao.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class RenwuActivity$$ViewBinder<T extends com.dalvarex.dakabao.activity.home.RenwuActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ll_tiyan, "field 'll_tiyan' and method 'onViewClicked'");
    target.ll_tiyan = finder.castView(view, R.id.ll_tiyan, "field 'll_tiyan'");
    // Debounced listener: repeat taps that arrive before the next frame are dropped, so one quick
    // double tap triggers a single action. The view is passed on so that onViewClicked can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_renwu1, "field 'tv_renwu1'");
    target.tv_renwu1 = finder.castView(view, R.id.tv_renwu1, "field 'tv_renwu1'");
    view = finder.findRequiredView(source, R.id.bt_canyu1, "field 'bt_canyu1' and method 'onViewClicked'");
    target.bt_canyu1 = finder.castView(view, R.id.bt_canyu1, "field 'bt_canyu1'");
    // Same forwarding as above; onViewClicked tells this button apart from the rows by
    // R.id.bt_canyu1.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_renwu1, "field 'll_renwu1' and method 'onViewClicked'");
    target.ll_renwu1 = finder.castView(view, R.id.ll_renwu1, "field 'll_renwu1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_renwu2, "field 'tv_renwu2'");
    target.tv_renwu2 = finder.castView(view, R.id.tv_renwu2, "field 'tv_renwu2'");
    view = finder.findRequiredView(source, R.id.bt_canyu2, "field 'bt_canyu2' and method 'onViewClicked'");
    target.bt_canyu2 = finder.castView(view, R.id.bt_canyu2, "field 'bt_canyu2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_renwu2, "field 'll_renwu2' and method 'onViewClicked'");
    target.ll_renwu2 = finder.castView(view, R.id.ll_renwu2, "field 'll_renwu2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // iv_img gets no listener; RenwuActivity only loads images into it.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
  }

  /**
   * Nulls the nine fields that bind set, in the same order.
   */
  public void unbind(T target) {
    target.titleBar = null;
    target.ll_tiyan = null;
    target.tv_renwu1 = null;
    target.bt_canyu1 = null;
    target.ll_renwu1 = null;
    target.tv_renwu2 = null;
    target.bt_canyu2 = null;
    target.ll_renwu2 = null;
    target.iv_img = null;
  }
}
