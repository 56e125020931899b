/*
 * Connects a TabDynamicFragment to the views of an inflated layout. bind looks up each view by id
 * inside source, casts it to the field's type, stores it on the target and attaches click handlers
 * to four of them. All four handlers forward to the same onViewClicked, which tells the views
 * apart by id. unbind clears every field that bind set, so the fields stay null until bind runs
 * again.
 */
package com.dalvarex.dakabao.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.HorizontalListView;
import com.dalvarex.dakabao.view.zujian.MyNoViewPager;

public class TabDynamicFragment$$ViewBinder<T extends TabDynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tv_tuijian'");
        target.tv_tuijian = finder.castView(view, R.id.tv_tuijian, "field 'tv_tuijian'");
        // The description names both the field and the click method, so an error for this view
        // points at both bindings.
        view = finder.findRequiredView(source, R.id.fl_tuijian, "field 'fl_tuijian' and method 'onViewClicked'");
        target.fl_tuijian = finder.castView(view, R.id.fl_tuijian, "field 'fl_tuijian'");
        // DebouncingOnClickListener drops rapid repeat clicks, and it still passes the clicked
        // view through, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu'");
        target.tv_guanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
        view = finder.findRequiredView(source, R.id.fl_fuanzhu, "field 'fl_fuanzhu' and method 'onViewClicked'");
        target.fl_fuanzhu = finder.castView(view, R.id.fl_fuanzhu, "field 'fl_fuanzhu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wenzhang, "field 'tv_wenzhang'");
        target.tv_wenzhang = finder.castView(view, R.id.tv_wenzhang, "field 'tv_wenzhang'");
        view = finder.findRequiredView(source, R.id.fl_wenzhang, "field 'fl_wenzhang' and method 'onViewClicked'");
        target.fl_wenzhang = finder.castView(view, R.id.fl_wenzhang, "field 'fl_wenzhang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cast is checked against the field type, so viewPager must be a MyNoViewPager in the
        // layout.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.iv_fabu, "field 'iv_fabu' and method 'onViewClicked'");
        target.iv_fabu = finder.castView(view, R.id.iv_fabu, "field 'iv_fabu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
        target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    }

    @Override
    public void unbind(T target) {
        target.tv_tuijian = null;
        target.fl_tuijian = null;
        target.tv_guanzhu = null;
        target.fl_fuanzhu = null;
        target.tv_wenzhang = null;
        target.fl_wenzhang = null;
        target.viewPager = null;
        target.iv_fabu = null;
        target.lv_content = null;
    }
}
