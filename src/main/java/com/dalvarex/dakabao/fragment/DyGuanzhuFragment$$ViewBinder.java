/*
 * Connects DyGuanzhuFragment's views to its fields through ButterKnife. bind looks up each id in
 * source and casts it into the matching field; for the three tab containers it also installs a
 * click listener that routes to onViewClicked. unbind clears the same seven fields so the fragment
 * drops its view references.
 */
package com.dalvarex.dakabao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyNoViewPager;

public class DyGuanzhuFragment$$ViewBinder<T extends DyGuanzhuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one variable is reused for every lookup, so each listener is set on the container that
    // was just cast.
    View view;
    // findRequiredView throws if the id is absent from source, so every bound id must exist in the
    // inflated frag_dy_guanzhu hierarchy.
    view = finder.findRequiredView(source, R.id.tv_quanbu, "field 'tv_quanbu'");
    target.tv_quanbu = finder.castView(view, R.id.tv_quanbu, "field 'tv_quanbu'");
    view = finder.findRequiredView(source, R.id.ll_quanbu, "field 'll_quanbu' and method 'onViewClicked'");
    target.ll_quanbu = finder.castView(view, R.id.ll_quanbu, "field 'll_quanbu'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on a tab reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dongtai, "field 'tv_dongtai'");
    target.tv_dongtai = finder.castView(view, R.id.tv_dongtai, "field 'tv_dongtai'");
    view = finder.findRequiredView(source, R.id.ll_dongtai, "field 'll_dongtai' and method 'onViewClicked'");
    target.ll_dongtai = finder.castView(view, R.id.ll_dongtai, "field 'll_dongtai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yundong, "field 'tv_yundong'");
    target.tv_yundong = finder.castView(view, R.id.tv_yundong, "field 'tv_yundong'");
    view = finder.findRequiredView(source, R.id.ll_yundong, "field 'll_yundong' and method 'onViewClicked'");
    target.ll_yundong = finder.castView(view, R.id.ll_yundong, "field 'll_yundong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in onDestroyView; the click listeners set in bind are
    // left on the views.
    target.tv_quanbu = null;
    target.ll_quanbu = null;
    target.tv_dongtai = null;
    target.ll_dongtai = null;
    target.tv_yundong = null;
    target.ll_yundong = null;
    target.viewPager = null;
  }
}
