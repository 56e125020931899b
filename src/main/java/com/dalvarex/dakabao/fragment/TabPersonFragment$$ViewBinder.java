/*
 * Wires TabPersonFragment's view fields and click handling to an inflated layout tree. bind looks
 * up each of 22 views by resource ID in source and casts it into the matching field of target. For
 * 12 of those views it also attaches a listener that forwards the click to target.onViewClicked.
 * unbind clears the same 22 fields so the fragment stops holding the views. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, which reach bind and
 * unbind here, so the fields are non-null only between those two calls.
 */
package com.dalvarex.dakabao.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

/**
 * Typed on T extends TabPersonFragment so subclasses reuse the same assignments; the fragment's
 * fields are package-private, which works only because this class sits in the same package.
 */
public class TabPersonFragment$$ViewBinder<T extends TabPersonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the description text when the ID is absent from source, and
   * castView throws likewise if the view is not the field's type, so a layout change that drops or
   * retypes one of these views fails here at bind time rather than later as a null field. The
   * single local view is reused, and each listener is attached to the view just looked up, before
   * view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // step, so a fast double tap reaches onViewClicked once; p0 is the clicked view, whose ID
    // onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tv_city through tv_follow are only assigned; clicks on them are not routed anywhere.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.tv_ibm, "field 'tv_ibm'");
    target.tv_ibm = finder.castView(view, R.id.tv_ibm, "field 'tv_ibm'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onViewClicked'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
    target.tv_fans = finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'll_fans' and method 'onViewClicked'");
    target.ll_fans = finder.castView(view, R.id.ll_fans, "field 'll_fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The statistics views tv_all_time to tv_money are text targets for the fragment's bindData
    // and get no click handling.
    view = finder.findRequiredView(source, R.id.tv_all_time, "field 'tv_all_time'");
    target.tv_all_time = finder.castView(view, R.id.tv_all_time, "field 'tv_all_time'");
    view = finder.findRequiredView(source, R.id.tv_ci, "field 'tv_ci'");
    target.tv_ci = finder.castView(view, R.id.tv_ci, "field 'tv_ci'");
    view = finder.findRequiredView(source, R.id.tv_licheng, "field 'tv_licheng'");
    target.tv_licheng = finder.castView(view, R.id.tv_licheng, "field 'tv_licheng'");
    view = finder.findRequiredView(source, R.id.tv_jianzhong, "field 'tv_jianzhong'");
    target.tv_jianzhong = finder.castView(view, R.id.tv_jianzhong, "field 'tv_jianzhong'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dangqian, "field 'iv_dangqian' and method 'onViewClicked'");
    target.iv_dangqian = finder.castView(view, R.id.iv_dangqian, "field 'iv_dangqian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jiandu, "field 'iv_jiandu' and method 'onViewClicked'");
    target.iv_jiandu = finder.castView(view, R.id.iv_jiandu, "field 'iv_jiandu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qianbao, "field 'll_qianbao' and method 'onViewClicked'");
    target.ll_qianbao = finder.castView(view, R.id.ll_qianbao, "field 'll_qianbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xiaoxi, "field 'll_xiaoxi' and method 'onViewClicked'");
    target.ll_xiaoxi = finder.castView(view, R.id.ll_xiaoxi, "field 'll_xiaoxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jiangli, "field 'll_jiangli' and method 'onViewClicked'");
    target.ll_jiangli = finder.castView(view, R.id.ll_jiangli, "field 'll_jiangli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dongtai, "field 'll_dongtai' and method 'onViewClicked'");
    target.ll_dongtai = finder.castView(view, R.id.ll_dongtai, "field 'll_dongtai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set, "field 'll_set' and method 'onViewClicked'");
    target.ll_set = finder.castView(view, R.id.ll_set, "field 'll_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    // The description says llAgent while the ID is ll_agent, because the error text names the Java
    // field, not the resource.
    view = finder.findRequiredView(source, R.id.ll_agent, "field 'llAgent' and method 'onViewClicked'");
    target.llAgent = finder.castView(view, R.id.ll_agent, "field 'llAgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, in the same order, so code running afterwards, such as the
   * fragment's network reply, must test a field for null before touching it.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_city = null;
    target.tv_ibm = null;
    target.tv_follow = null;
    target.ll_follow = null;
    target.tv_fans = null;
    target.ll_fans = null;
    target.tv_all_time = null;
    target.tv_ci = null;
    target.tv_licheng = null;
    target.tv_jianzhong = null;
    target.tv_money = null;
    target.iv_head = null;
    target.iv_dangqian = null;
    target.iv_jiandu = null;
    target.ll_qianbao = null;
    target.ll_xiaoxi = null;
    target.ll_jiangli = null;
    target.ll_dongtai = null;
    target.ll_set = null;
    target.tv_id = null;
    target.llAgent = null;
  }
}
