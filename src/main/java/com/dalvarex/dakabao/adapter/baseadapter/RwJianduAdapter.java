/*
 * Feeds a list of JianduModel records into an AdapterView, one row per record. Each row is
 * inflated from item_rw_jiandu and later reused through a ViewHolder stored in the row's tag.
 * getView copies a record onto its row: a status icon picked from is_start, the deposit, day,
 * progress and task type label, a weight target shown only for task type 2, and a circular avatar
 * loaded by xUtils. setModels swaps in a new list and asks the view to redraw.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.JianduModel;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 监督任务的适配器
 */

public class RwJianduAdapter extends BaseAdapter {

    private List<JianduModel> models;
    private Context context;
    /**
     * Shared by every row: the same placeholder is shown while loading and on failure, and the
     * image is cropped to a circle.
     */
    private ImageOptions options = new ImageOptions.Builder()
            .setFailureDrawableId(R.mipmap.dk_white)
            .setLoadingDrawableId(R.mipmap.dk_white)
            .setCircular(true)
            .setCrop(true).build();

    public RwJianduAdapter(List<JianduModel> models, Context context){
        this.models = models;
        this.context = context;
    }
    public void setModels(List<JianduModel> models){
        this.models = models;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The count reads the current list directly, so a replacement list should go through
        // setModels, which also triggers the redraw.
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with a record when the list changes.
        return i;
    }
    /**
     * Scratch slot for getView only; every call reassigns it before use.
     */
    private ViewHolder holder;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated and its holder stored in the tag. A recycled row already carries
        // its holder there, which skips the view lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_rw_jiandu,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JianduModel model = models.get(i);
        int is_start = model.getIs_start();
        // 0 and 3 show the ended icon, and 1 and 2 the in-progress icon. Any other value sets
        // nothing, so a reused row keeps whatever icon it showed last.
        switch(is_start) {
            case 0: // 已结束
            case 3:
                holder.iv_states.setImageResource(R.mipmap.da_preson_yijieshu);
                break;
            case 2:
            case 1: // 进行中
                holder.iv_states.setImageResource(R.mipmap.da_preson_jinxingzhong);
        }
        holder.tv_yajin.setText("押金："+model.getDeposit()+"元");
        int task_type_id = model.getTask_type_id();
        // Only type 2 shows the weight block. INVISIBLE hides it but keeps its layout space.
        if(task_type_id == 2){
            holder.ll_jianfei.setVisibility(View.VISIBLE);
            holder.tv_kg.setText(model.getFat_weight_target());
        }else{
            holder.ll_jianfei.setVisibility(View.INVISIBLE);
        }
        holder.tv_day.setText(model.getDay());
        // Progress reads as sign_num/cycle_id, so 3 and 21 give "3/21".
        holder.tv_jindu.setText(model.getSign_num()+"/"+model.getCycle_id());
        holder.tv_renwu.setText(model.getType_nmae()+"任务:");
        // The avatar loads asynchronously into a view that may be recycled; binding again with the
        // new URL replaces the earlier request on that view.
        x.image().bind(holder.iv_head, model.getAvatar(), options);
        return view;
    }
    static class ViewHolder {
        @Bind(R.id.tv_renwu)
        TextView tv_renwu;
        @Bind(R.id.tv_day)
        TextView tv_day;
        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_jindu)
        TextView tv_jindu;
        @Bind(R.id.tv_yajin)
        TextView tv_yajin;
        @Bind(R.id.tv_kg)
        TextView tv_kg;
        @Bind(R.id.ll_jianfei)
        LinearLayout ll_jianfei;
        @Bind(R.id.iv_states)
        ImageView iv_states;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
