/*
 * Binds PwdEditActivity's password form: the title bar, the phone field, the code field, two
 * password inputs and two buttons. Only bt_send_code and bt_ok get click listeners, and both go to
 * the same onViewClicked, which picks the action by view id. Any missing id fails at bind time
 * with the field name.
 */
package com.dalvarex.dakabao.activity.person.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

public class PwdEditActivity$$ViewBinder<T extends PwdEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'ed_phone'");
    target.ed_phone = finder.castView(view, R.id.ed_phone, "field 'ed_phone'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
    view = finder.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'onViewClicked'");
    target.bt_send_code = finder.castView(view, R.id.bt_send_code, "field 'bt_send_code'");
    // Debouncing keeps a quick double tap on this button from firing two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'ed_pwd'");
    target.ed_pwd = finder.castView(view, R.id.ed_pwd, "field 'ed_pwd'");
    view = finder.findRequiredView(source, R.id.ed_pwd_ok, "field 'ed_pwd_ok'");
    target.ed_pwd_ok = finder.castView(view, R.id.ed_pwd_ok, "field 'ed_pwd_ok'");
    // bt_ok shares the handler with bt_send_code, and onViewClicked uses the view id to tell them
    // apart.
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field, while the button listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.ed_phone = null;
    target.ed_code = null;
    target.bt_send_code = null;
    target.ed_pwd = null;
    target.ed_pwd_ok = null;
    target.bt_ok = null;
  }
}
