/*
 * Connects the views of MyDongtaiActivity's layout to its fields and sends taps on the three tab
 * rows to its onViewClicked handler. bind looks up each id with findRequiredView and casts the
 * view to the field's declared type. It gives ll_quanbu, ll_dongtai and ll_yundong a
 * DebouncingOnClickListener, which filters rapid repeat taps. unbind clears the same fields, so
 * the activity stops holding its views. bind has to run after the layout is inflated, because
 * every lookup is a required one.
 */
package com.dalvarex.dakabao.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class MyDongtaiActivity$$ViewBinder<T extends com.dalvarex.dakabao.activity.person.MyDongtaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_quanbu, "field 'tv_quanbu'");
    target.tv_quanbu = finder.castView(view, R.id.tv_quanbu, "field 'tv_quanbu'");
    // Each row view is stored in its field and also gets the listener. All three rows call the
    // same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_quanbu, "field 'll_quanbu' and method 'onViewClicked'");
    target.ll_quanbu = finder.castView(view, R.id.ll_quanbu, "field 'll_quanbu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dongtai, "field 'tv_dongtai'");
    target.tv_dongtai = finder.castView(view, R.id.tv_dongtai, "field 'tv_dongtai'");
    view = finder.findRequiredView(source, R.id.ll_dongtai, "field 'll_dongtai' and method 'onViewClicked'");
    target.ll_dongtai = finder.castView(view, R.id.ll_dongtai, "field 'll_dongtai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yundong, "field 'tv_yundong'");
    target.tv_yundong = finder.castView(view, R.id.tv_yundong, "field 'tv_yundong'");
    view = finder.findRequiredView(source, R.id.ll_yundong, "field 'll_yundong' and method 'onViewClicked'");
    target.ll_yundong = finder.castView(view, R.id.ll_yundong, "field 'll_yundong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // viewPager is bound without a click listener; the activity sets its adapter after bind
    // returns.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Nulls the same eight fields that bind assigned, and nothing else.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tv_quanbu = null;
    target.ll_quanbu = null;
    target.tv_dongtai = null;
    target.ll_dongtai = null;
    target.tv_yundong = null;
    target.ll_yundong = null;
    target.viewPager = null;
  }
}
