package com.dalvarex.dakabao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

/**
 * Binds the pager and the four tab icons, and routes every icon click to onViewClicked, which maps
 * the id to a page. An id missing from act_main fails at bind time.
 */
public class MainActivity$$ViewBinder<T extends com.dalvarex.dakabao.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'onViewClicked'");
    target.iv_home = finder.castView(view, R.id.iv_home, "field 'iv_home'");
    // Debounced so that rapid taps on a tab are handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dynamic, "field 'iv_dynamic' and method 'onViewClicked'");
    target.iv_dynamic = finder.castView(view, R.id.iv_dynamic, "field 'iv_dynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_person, "field 'iv_person' and method 'onViewClicked'");
    target.iv_person = finder.castView(view, R.id.iv_person, "field 'iv_person'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id iv_ranking binds to the field ivRanking. Because the names differ, renaming either
    // one needs the matching string here.
    view = finder.findRequiredView(source, R.id.iv_ranking, "field 'ivRanking' and method 'onViewClicked'");
    target.ivRanking = finder.castView(view, R.id.iv_ranking, "field 'ivRanking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the view fields. The fragment list and the polling flag are left
    // untouched.
    target.viewPager = null;
    target.iv_home = null;
    target.iv_dynamic = null;
    target.iv_person = null;
    target.ivRanking = null;
  }
}
