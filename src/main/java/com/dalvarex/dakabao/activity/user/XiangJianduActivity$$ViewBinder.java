/*
 * Binds the detail screen's views by id into the activity's fields, and clears them again.
 * ButterKnife calls bind once the layout is set. bind looks up each required view in source, casts
 * it to the field's type and stores it on target, so every field is set before the activity reads
 * any of them. It also routes taps on bt_tixian to target.onViewClicked. unbind sets the same
 * fields back to null.
 */
package com.dalvarex.dakabao.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.view.zujian.MyTitleBar;

/**
 * The generic bound lets the binder assign package-private fields of XiangJianduActivity or a
 * subclass directly, without reflection, because both classes sit in the same package.
 */
public class XiangJianduActivity$$ViewBinder<T extends XiangJianduActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each cast result is stored on target
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws, with the quoted description in its message, if the layout has no
    // view with this id, so a renamed or removed id fails at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // The description names both the field and the click method because this one view feeds both:
    // it is stored in bt_tixian and also gets the click listener below.
    view = finder.findRequiredView(source, R.id.bt_tixian, "field 'bt_tixian' and method 'onViewClicked'");
    target.bt_tixian = finder.castView(view, R.id.bt_tixian, "field 'bt_tixian'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once and does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is ignored; onViewClicked takes no parameters and reads all its state
        // from the activity.
        target.onViewClicked();
      }
    });
    // The picture, set by getData(), then the single-owner panel, the shared deposit text and the
    // team panel. bindData() fills only the panel for the type.
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'iv_picture'");
    target.iv_picture = finder.castView(view, R.id.iv_picture, "field 'iv_picture'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tv_circle'");
    target.tv_circle = finder.castView(view, R.id.tv_circle, "field 'tv_circle'");
    view = finder.findRequiredView(source, R.id.tv_yajin, "field 'tv_yajin'");
    target.tv_yajin = finder.castView(view, R.id.tv_yajin, "field 'tv_yajin'");
    view = finder.findRequiredView(source, R.id.tv_guli, "field 'tv_guli'");
    target.tv_guli = finder.castView(view, R.id.tv_guli, "field 'tv_guli'");
    // lv_content and ll_xiang are the two alternative panels; bindData sets one VISIBLE and the
    // other GONE depending on type.
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.ll_xiang, "field 'll_xiang'");
    target.ll_xiang = finder.castView(view, R.id.ll_xiang, "field 'll_xiang'");
    view = finder.findRequiredView(source, R.id.tv_renwu, "field 'tv_renwu'");
    target.tv_renwu = finder.castView(view, R.id.tv_renwu, "field 'tv_renwu'");
    view = finder.findRequiredView(source, R.id.tv_mode, "field 'tv_mode'");
    target.tv_mode = finder.castView(view, R.id.tv_mode, "field 'tv_mode'");
    view = finder.findRequiredView(source, R.id.tv_jindu, "field 'tv_jindu'");
    target.tv_jindu = finder.castView(view, R.id.tv_jindu, "field 'tv_jindu'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_yajin2, "field 'tv_yajin2'");
    target.tv_yajin2 = finder.castView(view, R.id.tv_yajin2, "field 'tv_yajin2'");
    view = finder.findRequiredView(source, R.id.tv_kg, "field 'tv_kg'");
    target.tv_kg = finder.castView(view, R.id.tv_kg, "field 'tv_kg'");
    view = finder.findRequiredView(source, R.id.ll_jianfei, "field 'll_jianfei'");
    target.ll_jianfei = finder.castView(view, R.id.ll_jianfei, "field 'll_jianfei'");
    // Eight slots follow, each a head image, an amount text and a container, numbered 1 to 8.
    // select() maps list index 0 to slot 1 and index 7 to slot 8, so adding a slot here also needs
    // a new case in both of its switches.
    view = finder.findRequiredView(source, R.id.iv_head1, "field 'iv_head1'");
    target.iv_head1 = finder.castView(view, R.id.iv_head1, "field 'iv_head1'");
    view = finder.findRequiredView(source, R.id.tv_meney1, "field 'tv_meney1'");
    target.tv_meney1 = finder.castView(view, R.id.tv_meney1, "field 'tv_meney1'");
    view = finder.findRequiredView(source, R.id.ll_zuidui1, "field 'll_zuidui1'");
    target.ll_zuidui1 = finder.castView(view, R.id.ll_zuidui1, "field 'll_zuidui1'");
    view = finder.findRequiredView(source, R.id.iv_head2, "field 'iv_head2'");
    target.iv_head2 = finder.castView(view, R.id.iv_head2, "field 'iv_head2'");
    view = finder.findRequiredView(source, R.id.tv_meney2, "field 'tv_meney2'");
    target.tv_meney2 = finder.castView(view, R.id.tv_meney2, "field 'tv_meney2'");
    view = finder.findRequiredView(source, R.id.ll_zuidui2, "field 'll_zuidui2'");
    target.ll_zuidui2 = finder.castView(view, R.id.ll_zuidui2, "field 'll_zuidui2'");
    view = finder.findRequiredView(source, R.id.iv_head3, "field 'iv_head3'");
    target.iv_head3 = finder.castView(view, R.id.iv_head3, "field 'iv_head3'");
    view = finder.findRequiredView(source, R.id.tv_meney3, "field 'tv_meney3'");
    target.tv_meney3 = finder.castView(view, R.id.tv_meney3, "field 'tv_meney3'");
    view = finder.findRequiredView(source, R.id.ll_zuidui3, "field 'll_zuidui3'");
    target.ll_zuidui3 = finder.castView(view, R.id.ll_zuidui3, "field 'll_zuidui3'");
    view = finder.findRequiredView(source, R.id.iv_head4, "field 'iv_head4'");
    target.iv_head4 = finder.castView(view, R.id.iv_head4, "field 'iv_head4'");
    view = finder.findRequiredView(source, R.id.tv_meney4, "field 'tv_meney4'");
    target.tv_meney4 = finder.castView(view, R.id.tv_meney4, "field 'tv_meney4'");
    view = finder.findRequiredView(source, R.id.ll_zuidui4, "field 'll_zuidui4'");
    target.ll_zuidui4 = finder.castView(view, R.id.ll_zuidui4, "field 'll_zuidui4'");
    view = finder.findRequiredView(source, R.id.iv_head5, "field 'iv_head5'");
    target.iv_head5 = finder.castView(view, R.id.iv_head5, "field 'iv_head5'");
    view = finder.findRequiredView(source, R.id.tv_meney5, "field 'tv_meney5'");
    target.tv_meney5 = finder.castView(view, R.id.tv_meney5, "field 'tv_meney5'");
    view = finder.findRequiredView(source, R.id.ll_zuidui5, "field 'll_zuidui5'");
    target.ll_zuidui5 = finder.castView(view, R.id.ll_zuidui5, "field 'll_zuidui5'");
    view = finder.findRequiredView(source, R.id.iv_head6, "field 'iv_head6'");
    target.iv_head6 = finder.castView(view, R.id.iv_head6, "field 'iv_head6'");
    view = finder.findRequiredView(source, R.id.tv_meney6, "field 'tv_meney6'");
    target.tv_meney6 = finder.castView(view, R.id.tv_meney6, "field 'tv_meney6'");
    view = finder.findRequiredView(source, R.id.ll_zuidui6, "field 'll_zuidui6'");
    target.ll_zuidui6 = finder.castView(view, R.id.ll_zuidui6, "field 'll_zuidui6'");
    view = finder.findRequiredView(source, R.id.iv_head7, "field 'iv_head7'");
    target.iv_head7 = finder.castView(view, R.id.iv_head7, "field 'iv_head7'");
    view = finder.findRequiredView(source, R.id.tv_meney7, "field 'tv_meney7'");
    target.tv_meney7 = finder.castView(view, R.id.tv_meney7, "field 'tv_meney7'");
    view = finder.findRequiredView(source, R.id.ll_zuidui7, "field 'll_zuidui7'");
    target.ll_zuidui7 = finder.castView(view, R.id.ll_zuidui7, "field 'll_zuidui7'");
    view = finder.findRequiredView(source, R.id.iv_head8, "field 'iv_head8'");
    target.iv_head8 = finder.castView(view, R.id.iv_head8, "field 'iv_head8'");
    view = finder.findRequiredView(source, R.id.tv_meney8, "field 'tv_meney8'");
    target.tv_meney8 = finder.castView(view, R.id.tv_meney8, "field 'tv_meney8'");
    view = finder.findRequiredView(source, R.id.ll_zuidui8, "field 'll_zuidui8'");
    target.ll_zuidui8 = finder.castView(view, R.id.ll_zuidui8, "field 'll_zuidui8'");
    // ll_erhang is the container that select() shows only when the list has more than four
    // entries, so the slots it holds are hidden as a group.
    view = finder.findRequiredView(source, R.id.ll_erhang, "field 'll_erhang'");
    target.ll_erhang = finder.castView(view, R.id.ll_erhang, "field 'll_erhang'");
  }

  /**
   * Sets each field bound above back to null, in the same order, so the activity no longer holds
   * the view hierarchy once it is unbound.
   */
  @Override
  public void unbind(T target) {
    // The click listener on bt_tixian is not removed here; only the activity's reference to the
    // view is dropped.
    target.titleBar = null;
    target.bt_tixian = null;
    target.iv_picture = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_circle = null;
    target.tv_yajin = null;
    target.tv_guli = null;
    target.lv_content = null;
    target.ll_xiang = null;
    target.tv_renwu = null;
    target.tv_mode = null;
    target.tv_jindu = null;
    target.tv_day = null;
    target.tv_yajin2 = null;
    target.tv_kg = null;
    target.ll_jianfei = null;
    target.iv_head1 = null;
    target.tv_meney1 = null;
    target.ll_zuidui1 = null;
    target.iv_head2 = null;
    target.tv_meney2 = null;
    target.ll_zuidui2 = null;
    target.iv_head3 = null;
    target.tv_meney3 = null;
    target.ll_zuidui3 = null;
    target.iv_head4 = null;
    target.tv_meney4 = null;
    target.ll_zuidui4 = null;
    target.iv_head5 = null;
    target.tv_meney5 = null;
    target.ll_zuidui5 = null;
    target.iv_head6 = null;
    target.tv_meney6 = null;
    target.ll_zuidui6 = null;
    target.iv_head7 = null;
    target.tv_meney7 = null;
    target.ll_zuidui7 = null;
    target.iv_head8 = null;
    target.tv_meney8 = null;
    target.ll_zuidui8 = null;
    target.ll_erhang = null;
  }
}
