/*
 * Binds the settings screen's title bar and seven tappable rows or buttons to a SetActivity's
 * fields. A click on any of the seven goes to the activity's single onViewClicked handler, which
 * tells them apart by view id. unbind clears the same eight fields.
 */
package com.dalvarex.dakabao.activity.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar is only bound here and gets no click listener.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // The failure text names both the field and the method because this view is needed for each,
    // and a missing id stops binding with an error.
    view = finder.findRequiredView(source, R.id.ll_zhanghao, "field 'll_zhanghao' and method 'onViewClicked'");
    target.ll_zhanghao = finder.castView(view, R.id.ll_zhanghao, "field 'll_zhanghao'");
    // The debouncing listener drops clicks that follow another one too closely, so a fast double
    // tap does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mima, "field 'll_mima' and method 'onViewClicked'");
    target.ll_mima = finder.castView(view, R.id.ll_mima, "field 'll_mima'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tuisong, "field 'll_tuisong' and method 'onViewClicked'");
    target.ll_tuisong = finder.castView(view, R.id.ll_tuisong, "field 'll_tuisong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yisiset, "field 'll_yisiset' and method 'onViewClicked'");
    target.ll_yisiset = finder.castView(view, R.id.ll_yisiset, "field 'll_yisiset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_huancun, "field 'll_huancun' and method 'onViewClicked'");
    target.ll_huancun = finder.castView(view, R.id.ll_huancun, "field 'll_huancun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "field 'll_about' and method 'onViewClicked'");
    target.ll_about = finder.castView(view, R.id.ll_about, "field 'll_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_login leads to the logout confirmation in onViewClicked and is wired the same way as the
    // rows.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onViewClicked'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing all eight fields releases the activity's references, while the click listeners stay
    // set on the views themselves.
    target.titleBar = null;
    target.ll_zhanghao = null;
    target.ll_mima = null;
    target.ll_tuisong = null;
    target.ll_yisiset = null;
    target.ll_huancun = null;
    target.ll_about = null;
    target.bt_login = null;
  }
}
