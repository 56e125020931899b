/*
 * Connects PaobuZhunActivity to its layout: bind looks up titleBar, ll_zhouqi and iv_img by id,
 * casts and stores each, and gives ll_zhouqi a debounced click listener that forwards to
 * onViewClicked; unbind nulls all three fields again. A missing id makes binding fail at once.
 */
package com.dalvarex.dakabao.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class PaobuZhunActivity$$ViewBinder<T extends PaobuZhunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // Only ll_zhouqi is clickable through the binder; the title bar's back action is set up by the
    // activity itself.
    view = finder.findRequiredView(source, R.id.ll_zhouqi, "field 'll_zhouqi' and method 'onViewClicked'");
    target.ll_zhouqi = finder.castView(view, R.id.ll_zhouqi, "field 'll_zhouqi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.ll_zhouqi = null;
    target.iv_img = null;
  }
}
