/*
 * Fills each view field of a RwDangqianAdapter.ViewHolder from a row view, and can clear those
 * fields again. bind looks up every id under the given source through ButterKnife's Finder, casts
 * each view to the field's declared type and stores it on the target. unbind nulls the same fields
 * in the same order. ButterKnife.bind in the ViewHolder constructor finds this class by its name,
 * so the class name, the package and the field names it assigns must stay in step with ViewHolder.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;

/**
 * The bound on T lets this serve ViewHolder or a subclass of it. Fields are assigned directly, so
 * they must not be private in ViewHolder, and this class must stay in the same package.
 */
public class RwDangqianAdapter$ViewHolder$$ViewBinder<T extends RwDangqianAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * Runs once per new holder, with the inflated row as source. findRequiredView throws an
     * exception naming the quoted field if the id is missing from the layout, and castView throws
     * the same way if the view is not of the field's type. A layout change that drops or retypes
     * one of these ids therefore fails at inflation rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines below resolves an id and
        // assigns the cast result before the next id is read.
        View view;
        view = finder.findRequiredView(source, R.id.tv_renwu, "field 'tv_renwu'");
        target.tv_renwu = finder.castView(view, R.id.tv_renwu, "field 'tv_renwu'");
        view = finder.findRequiredView(source, R.id.tv_mode, "field 'tv_mode'");
        target.tv_mode = finder.castView(view, R.id.tv_mode, "field 'tv_mode'");
        view = finder.findRequiredView(source, R.id.tv_jindu, "field 'tv_jindu'");
        target.tv_jindu = finder.castView(view, R.id.tv_jindu, "field 'tv_jindu'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
        target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
        view = finder.findRequiredView(source, R.id.tv_yajin, "field 'tv_yajin'");
        target.tv_yajin = finder.castView(view, R.id.tv_yajin, "field 'tv_yajin'");
        view = finder.findRequiredView(source, R.id.tv_kg, "field 'tv_kg'");
        target.tv_kg = finder.castView(view, R.id.tv_kg, "field 'tv_kg'");
        view = finder.findRequiredView(source, R.id.ll_jianfei, "field 'll_jianfei'");
        target.ll_jianfei = finder.castView(view, R.id.ll_jianfei, "field 'll_jianfei'");
        // The eight ll_zuidui, iv_head and tv_meney triples are the team member slots. Each
        // assignment stands alone, so the order of the pairs has no effect; several slots list
        // their image before their layout.
        view = finder.findRequiredView(source, R.id.ll_zuidui1, "field 'll_zuidui1'");
        target.ll_zuidui1 = finder.castView(view, R.id.ll_zuidui1, "field 'll_zuidui1'");
        view = finder.findRequiredView(source, R.id.iv_head1, "field 'iv_head1'");
        target.iv_head1 = finder.castView(view, R.id.iv_head1, "field 'iv_head1'");
        view = finder.findRequiredView(source, R.id.tv_meney1, "field 'tv_meney1'");
        target.tv_meney1 = finder.castView(view, R.id.tv_meney1, "field 'tv_meney1'");
        view = finder.findRequiredView(source, R.id.ll_zuidui2, "field 'll_zuidui2'");
        target.ll_zuidui2 = finder.castView(view, R.id.ll_zuidui2, "field 'll_zuidui2'");
        view = finder.findRequiredView(source, R.id.iv_head2, "field 'iv_head2'");
        target.iv_head2 = finder.castView(view, R.id.iv_head2, "field 'iv_head2'");
        view = finder.findRequiredView(source, R.id.tv_meney2, "field 'tv_meney2'");
        target.tv_meney2 = finder.castView(view, R.id.tv_meney2, "field 'tv_meney2'");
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
        view = finder.findRequiredView(source, R.id.ll_zuidui5, "field 'll_zuidui5'");
        target.ll_zuidui5 = finder.castView(view, R.id.ll_zuidui5, "field 'll_zuidui5'");
        view = finder.findRequiredView(source, R.id.iv_head5, "field 'iv_head5'");
        target.iv_head5 = finder.castView(view, R.id.iv_head5, "field 'iv_head5'");
        view = finder.findRequiredView(source, R.id.tv_meney5, "field 'tv_meney5'");
        target.tv_meney5 = finder.castView(view, R.id.tv_meney5, "field 'tv_meney5'");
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
        // ll_erhang is the container the adapter shows only when there are more than four members,
        // and ll_zuidui wraps the whole team area. Both are required even for rows that hide them.
        view = finder.findRequiredView(source, R.id.ll_erhang, "field 'll_erhang'");
        target.ll_erhang = finder.castView(view, R.id.ll_erhang, "field 'll_erhang'");
        view = finder.findRequiredView(source, R.id.ll_zuidui, "field 'll_zuidui'");
        target.ll_zuidui = finder.castView(view, R.id.ll_zuidui, "field 'll_zuidui'");
        // The status icon that getView sets according to the task's start state.
        view = finder.findRequiredView(source, R.id.iv_states, "field 'iv_states'");
        target.iv_states = finder.castView(view, R.id.iv_states, "field 'iv_states'");
    }

    /**
     * Drops the holder's references to the row's views so they can be collected. After this call,
     * any use of the holder's fields throws NullPointerException until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // These nulls mirror bind one for one, so a field added to bind needs a matching line
        // here.
        target.tv_renwu = null;
        target.tv_mode = null;
        target.tv_jindu = null;
        target.tv_day = null;
        target.tv_yajin = null;
        target.tv_kg = null;
        target.ll_jianfei = null;
        target.ll_zuidui1 = null;
        target.iv_head1 = null;
        target.tv_meney1 = null;
        target.ll_zuidui2 = null;
        target.iv_head2 = null;
        target.tv_meney2 = null;
        target.iv_head3 = null;
        target.tv_meney3 = null;
        target.ll_zuidui3 = null;
        target.iv_head4 = null;
        target.tv_meney4 = null;
        target.ll_zuidui4 = null;
        target.ll_zuidui5 = null;
        target.iv_head5 = null;
        target.tv_meney5 = null;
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
        target.ll_zuidui = null;
        target.iv_states = null;
    }
}
