/*
 * Connects FabuActivity's six view fields to the views in its layout. It also sends clicks on the
 * back button, the publish button and the location row to the activity's one onViewClicked
 * handler. bind looks up each required view by id and casts it into the matching field. Three of
 * those views also get a debouncing click listener. unbind sets the fields back to null. The
 * activity calls bind in onCreate, before any field is read.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class FabuActivity$$ViewBinder<T extends FabuActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout. The message string names
    // the field and method so that error can be traced.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap on publish reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_fabu, "field 'bt_fabu' and method 'onViewClicked'");
    target.bt_fabu = finder.castView(view, R.id.bt_fabu, "field 'bt_fabu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.ll_dingwei, "field 'll_dingwei' and method 'onViewClicked'");
    target.ll_dingwei = finder.castView(view, R.id.ll_dingwei, "field 'll_dingwei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rv_content'");
    target.rv_content = finder.castView(view, R.id.rv_content, "field 'rv_content'");
  }

  /**
   * Only the field references are cleared here. The listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.bt_fabu = null;
    target.et_content = null;
    target.tv_city = null;
    target.ll_dingwei = null;
    target.rv_content = null;
  }
}
