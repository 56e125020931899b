/*
 * Wires the home fragment's layout into its fields: bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target, and unbind sets the same eight
 * fields back to null. The two image views also get a debouncing click listener that forwards to
 * the target's onViewClicked, which tells them apart by id. The fields are only usable between
 * bind and unbind.
 */
package com.dalvarex.dakabao.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.aapicker.DatePicker2;
import com.youth.banner.Banner;

public class TabHomeFragment$$ViewBinder<T extends TabHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the exception findRequiredView raises
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onViewClicked'");
    target.iv_message = finder.castView(view, R.id.iv_message, "field 'iv_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_data, "field 'iv_data' and method 'onViewClicked'");
    target.iv_data = finder.castView(view, R.id.iv_data, "field 'iv_data'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_data, "field 'll_data'");
    target.ll_data = finder.castView(view, R.id.ll_data, "field 'll_data'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'll_btn'");
    target.ll_btn = finder.castView(view, R.id.ll_btn, "field 'll_btn'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.picker, "field 'picker'");
    target.picker = finder.castView(view, R.id.picker, "field 'picker'");
    view = finder.findRequiredView(source, R.id.betSc, "field 'betSc'");
    target.betSc = finder.castView(view, R.id.betSc, "field 'betSc'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views, and the fragment's async
    // callbacks test these fields for null to detect an unbound view.
    target.iv_message = null;
    target.iv_data = null;
    target.ll_data = null;
    target.ll_btn = null;
    target.scrollView = null;
    target.banner = null;
    target.picker = null;
    target.betSc = null;
  }
}
