/*
 * Fills the three views of a RWjiangliAdapter row holder, failing on any missing id and casting
 * each view to its field's type. unbind clears all three fields again.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;

public class RWjiangliAdapter$ViewHolder$$ViewBinder<T extends RWjiangliAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
    view = finder.findRequiredView(source, R.id.bt_lingqu, "field 'bt_lingqu'");
    target.bt_lingqu = finder.castView(view, R.id.bt_lingqu, "field 'bt_lingqu'");
  }

  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_text = null;
    target.bt_lingqu = null;
  }
}
