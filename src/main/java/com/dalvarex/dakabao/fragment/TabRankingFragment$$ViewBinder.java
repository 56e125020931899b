/*
 * Connects a TabRankingFragment to the views of its inflated layout. bind looks up fifteen views
 * by id, casts each one to its field's type and stores it on the target. The four tab TextViews
 * also get a click listener that forwards to onViewClicked. unbind sets the same fifteen fields
 * back to null. The fragment's ButterKnife.bind and ButterKnife.unbind calls drive these two
 * methods, so bind must run before any of these fields is read.
 */
package com.dalvarex.dakabao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.dalvarex.dakabao.R;

public class TabRankingFragment$$ViewBinder<T extends TabRankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text only names
    // the field and method in that error; a layout change that drops an id therefore breaks
    // binding at once, not at first use.
    view = finder.findRequiredView(source, R.id.tv_zhou, "field 'tvZhou' and method 'onViewClicked'");
    target.tvZhou = finder.castView(view, R.id.tv_zhou, "field 'tvZhou'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not start two ranking requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs forward to the same handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tvYue' and method 'onViewClicked'");
    target.tvYue = finder.castView(view, R.id.tv_yue, "field 'tvYue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ji, "field 'tvJi' and method 'onViewClicked'");
    target.tvJi = finder.castView(view, R.id.tv_ji, "field 'tvJi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zong, "field 'tvZong' and method 'onViewClicked'");
    target.tvZong = finder.castView(view, R.id.tv_zong, "field 'tvZong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The podium views, the list and the refresh container are bound without listeners.
    view = finder.findRequiredView(source, R.id.iv_a_img, "field 'ivAImg'");
    target.ivAImg = finder.castView(view, R.id.iv_a_img, "field 'ivAImg'");
    view = finder.findRequiredView(source, R.id.tv_a_name, "field 'tvAName'");
    target.tvAName = finder.castView(view, R.id.tv_a_name, "field 'tvAName'");
    view = finder.findRequiredView(source, R.id.tv_a_money, "field 'tvAMoney'");
    target.tvAMoney = finder.castView(view, R.id.tv_a_money, "field 'tvAMoney'");
    view = finder.findRequiredView(source, R.id.iv_b_img, "field 'ivBImg'");
    target.ivBImg = finder.castView(view, R.id.iv_b_img, "field 'ivBImg'");
    view = finder.findRequiredView(source, R.id.tv_b_name, "field 'tvBName'");
    target.tvBName = finder.castView(view, R.id.tv_b_name, "field 'tvBName'");
    view = finder.findRequiredView(source, R.id.tv_b_money, "field 'tvBMoney'");
    target.tvBMoney = finder.castView(view, R.id.tv_b_money, "field 'tvBMoney'");
    view = finder.findRequiredView(source, R.id.iv_c_img, "field 'ivCImg'");
    target.ivCImg = finder.castView(view, R.id.iv_c_img, "field 'ivCImg'");
    view = finder.findRequiredView(source, R.id.tv_c_name, "field 'tvCName'");
    target.tvCName = finder.castView(view, R.id.tv_c_name, "field 'tvCName'");
    view = finder.findRequiredView(source, R.id.tv_c_money, "field 'tvCMoney'");
    target.tvCMoney = finder.castView(view, R.id.tv_c_money, "field 'tvCMoney'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the fragment's late network callbacks see recyclerView or
    // xrefreshview as null and stop before touching a destroyed view.
    target.tvZhou = null;
    target.tvYue = null;
    target.tvJi = null;
    target.tvZong = null;
    target.ivAImg = null;
    target.tvAName = null;
    target.tvAMoney = null;
    target.ivBImg = null;
    target.tvBName = null;
    target.tvBMoney = null;
    target.ivCImg = null;
    target.tvCName = null;
    target.tvCMoney = null;
    target.recyclerView = null;
    target.xrefreshview = null;
  }
}
