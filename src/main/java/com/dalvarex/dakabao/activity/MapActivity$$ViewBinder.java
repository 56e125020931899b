/*
 * Connects MapActivity's fields and click handling to its layout through ButterKnife. bind looks
 * up each of eleven views by id in source, casts it to the field's type and stores it on the
 * target. The three buttons bt_zanting, bt_jieshu and bt_huifu also get click listeners that all
 * call target.onViewClicked, which tells them apart by view id. unbind sets every bound field back
 * to null, so the target no longer refers to its views.
 */
package com.dalvarex.dakabao.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;

public class MapActivity$$ViewBinder<T extends  MapActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if source has no view with this id; the quoted text names the
		// field in that error.
		view = finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'");
		target.mMapView = finder.castView(view, R.id.mMapView, "field 'mMapView'");
		view = finder.findRequiredView(source, R.id.iv_xinhao, "field 'iv_xinhao'");
		target.iv_xinhao = finder.castView(view, R.id.iv_xinhao, "field 'iv_xinhao'");
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
		target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
		view = finder.findRequiredView(source, R.id.tv_sudu, "field 'tv_sudu'");
		target.tv_sudu = finder.castView(view, R.id.tv_sudu, "field 'tv_sudu'");
		view = finder.findRequiredView(source, R.id.tv_juli, "field 'tv_juli'");
		target.tv_juli = finder.castView(view, R.id.tv_juli, "field 'tv_juli'");
		view = finder.findRequiredView(source, R.id.tv_xiaohao, "field 'tv_xiaohao'");
		target.tv_xiaohao = finder.castView(view, R.id.tv_xiaohao, "field 'tv_xiaohao'");
		view = finder.findRequiredView(source, R.id.bt_zanting, "field 'bt_zanting' and method 'onViewClicked'");
		target.bt_zanting = finder.castView(view, R.id.bt_zanting, "field 'bt_zanting'");
		// DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
		// pause, end or resume runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_jieshu, "field 'bt_jieshu' and method 'onViewClicked'");
		target.bt_jieshu = finder.castView(view, R.id.bt_jieshu, "field 'bt_jieshu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_huifu, "field 'bt_huifu' and method 'onViewClicked'");
		target.bt_huifu = finder.castView(view, R.id.bt_huifu, "field 'bt_huifu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_time, "field 'iv_time'");
		target.iv_time = finder.castView(view, R.id.iv_time, "field 'iv_time'");
		view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
		target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
	}

	@Override
	public void unbind(T target) {
		// Sets the same eleven fields that bind set back to null; a field left out here would keep
		// its view reachable from the target.
		target.mMapView = null;
		target.iv_xinhao = null;
		target.tv_time = null;
		target.tv_sudu = null;
		target.tv_juli = null;
		target.tv_xiaohao = null;
		target.bt_zanting = null;
		target.bt_jieshu = null;
		target.bt_huifu = null;
		target.iv_time = null;
		target.ll_time = null;
	}
}
