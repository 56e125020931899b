/*
 * Connects the fragment's six layout views to its fields and disconnects them again. bind finds
 * each required view by id in the source, casts it to the field's type and stores it in the
 * target. It also gives the sort row a debounced click listener that calls onViewClicked. unbind
 * nulls the same six fields, so the fragment keeps no view references after teardown. The
 * fragment's null checks on lv_content and xrefreshview in late network callbacks depend on this.
 */
package com.dalvarex.dakabao.fragment;

import android.view.View;

import com.dalvarex.dakabao.R;

public class DyTuijianFragment$$ViewBinder<T extends com.dalvarex.dakabao.fragment.DyTuijianFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_paixu, "field 'tv_paixu'");
        target.tv_paixu = finder.castView(view, R.id.tv_paixu, "field 'tv_paixu'");
        view = finder.findRequiredView(source, R.id.iv_paixu, "field 'iv_paixu'");
        target.iv_paixu = finder.castView(view, R.id.iv_paixu, "field 'iv_paixu'");
        // The message names both the field and the click method, so a missing view reports both of
        // its uses.
        view = finder.findRequiredView(source, R.id.ll_paixu, "field 'll_paixu' and method 'onViewClicked'");
        target.ll_paixu = finder.castView(view, R.id.ll_paixu, "field 'll_paixu'");
        // ButterKnife's debouncing listener drops clicks that come too soon after the previous
        // one, so a double tap does not reload the feed twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
        target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
        view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
        target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
        view = finder.findRequiredView(source, R.id.ll_nopic, "field 'll_nopic'");
        target.ll_nopic = finder.castView(view, R.id.ll_nopic, "field 'll_nopic'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so view references left in the fragment show
        // that it is still bound.
        target.tv_paixu = null;
        target.iv_paixu = null;
        target.ll_paixu = null;
        target.lv_content = null;
        target.xrefreshview = null;
        target.ll_nopic = null;
    }
}
