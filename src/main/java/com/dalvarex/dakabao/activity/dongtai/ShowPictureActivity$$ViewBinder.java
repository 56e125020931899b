/*
 * Binds ShowPictureActivity's pager view. bind finds vp_pager by id in source, fails if it is
 * absent, then casts it and stores it; unbind sets the field back to null.
 */
package com.dalvarex.dakabao.activity.dongtai;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;

public class ShowPictureActivity$$ViewBinder<T extends ShowPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.vp_pager, "field 'vp_pager'");
    target.vp_pager = finder.castView(view, R.id.vp_pager, "field 'vp_pager'");
  }

  @Override
  public void unbind(T target) {
    target.vp_pager = null;
  }
}
