/*
 * Connects 13 views of MyQianbaoActivity's layout to its fields and sends taps on four of them
 * (iv_back, tv_tixian, fl_mingxi, fl_lishi) to its onViewClicked handler. Each view is found with
 * findRequiredView, so a missing id fails at bind time, and is then cast to the field's declared
 * type. Each of the four tap targets gets its own DebouncingOnClickListener that forwards the view
 * to onViewClicked, where the id decides the action. unbind nulls all 13 fields so the activity no
 * longer references the layout.
 */
package com.dalvarex.dakabao.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class MyQianbaoActivity$$ViewBinder<T extends com.dalvarex.dakabao.activity.person.MyQianbaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_back is both a field and a tap target, so the listener is set on the same view that was
    // just cast.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tv_tixian shows text and also acts as the button that opens the next screen, so it gets a
    // listener like the frames below.
    view = finder.findRequiredView(source, R.id.tv_tixian, "field 'tv_tixian' and method 'onViewClicked'");
    target.tv_tixian = finder.castView(view, R.id.tv_tixian, "field 'tv_tixian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tv_yue'");
    target.tv_yue = finder.castView(view, R.id.tv_yue, "field 'tv_yue'");
    view = finder.findRequiredView(source, R.id.tv_shouyi, "field 'tv_shouyi'");
    target.tv_shouyi = finder.castView(view, R.id.tv_shouyi, "field 'tv_shouyi'");
    view = finder.findRequiredView(source, R.id.tv_mingxi, "field 'tv_mingxi'");
    target.tv_mingxi = finder.castView(view, R.id.tv_mingxi, "field 'tv_mingxi'");
    // line_mingxi and line_lishi are declared as TextView in the activity. castView fails at bind
    // time if the layout puts a view of another type under these ids.
    view = finder.findRequiredView(source, R.id.line_mingxi, "field 'line_mingxi'");
    target.line_mingxi = finder.castView(view, R.id.line_mingxi, "field 'line_mingxi'");
    // The two frames are the tab tap targets. The tv_ and line_ views inside them are bound only
    // so the activity can recolor them and show or hide them.
    view = finder.findRequiredView(source, R.id.fl_mingxi, "field 'fl_mingxi' and method 'onViewClicked'");
    target.fl_mingxi = finder.castView(view, R.id.fl_mingxi, "field 'fl_mingxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lishi, "field 'tv_lishi'");
    target.tv_lishi = finder.castView(view, R.id.tv_lishi, "field 'tv_lishi'");
    view = finder.findRequiredView(source, R.id.line_lishi, "field 'line_lishi'");
    target.line_lishi = finder.castView(view, R.id.line_lishi, "field 'line_lishi'");
    view = finder.findRequiredView(source, R.id.fl_lishi, "field 'fl_lishi' and method 'onViewClicked'");
    target.fl_lishi = finder.castView(view, R.id.fl_lishi, "field 'fl_lishi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    // xrefreshview wraps the list; the activity attaches its refresh and load-more listener after
    // binding.
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.ll_nopic, "field 'll_nopic'");
    target.ll_nopic = finder.castView(view, R.id.ll_nopic, "field 'll_nopic'");
  }

  /**
   * Clears every field that bind assigned, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_tixian = null;
    target.tv_yue = null;
    target.tv_shouyi = null;
    target.tv_mingxi = null;
    target.line_mingxi = null;
    target.fl_mingxi = null;
    target.tv_lishi = null;
    target.line_lishi = null;
    target.fl_lishi = null;
    target.lv_content = null;
    target.xrefreshview = null;
    target.ll_nopic = null;
  }
}
