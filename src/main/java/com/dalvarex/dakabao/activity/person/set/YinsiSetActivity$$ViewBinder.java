/*
 * Connects YinsiSetActivity to its inflated layout. bind looks up the title bar, bt_open and
 * ll_heimingdan by id and stores each one in the target's field of the same name. It also sends
 * clicks on bt_open and ll_heimingdan to the target's onViewClicked. unbind clears those same
 * three fields.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class YinsiSetActivity$$ViewBinder<T extends YinsiSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout. The text argument only names the
    // field in the resulting error message.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.bt_open, "field 'bt_open' and method 'onViewClicked'");
    target.bt_open = finder.castView(view, R.id.bt_open, "field 'bt_open'");
    // The debouncing listener drops taps that arrive in quick succession, so a rapid double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_heimingdan, "field 'll_heimingdan' and method 'onViewClicked'");
    target.ll_heimingdan = finder.castView(view, R.id.ll_heimingdan, "field 'll_heimingdan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.bt_open = null;
    target.ll_heimingdan = null;
  }
}
