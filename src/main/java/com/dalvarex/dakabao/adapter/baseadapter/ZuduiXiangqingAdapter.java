/*
 * Binds the members of a team room (TaskDetailModel.RoomBean) into item_zudui_xiangqing rows. Rows
 * are recycled through a ViewHolder kept in the view tag. Each optional part of a row, the creator
 * tag and the weight line, has its visibility set in both directions on every bind, so recycled
 * rows do not keep stale state. The model list may be null, and getCount then reports no rows.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.TaskDetailModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

import org.xutils.x;

/**
 * 组队详情里房间成员的适配器
 * <p>
 * One row per member of the room: avatar, name (the 房主 tag for the creator), deposit, sign-in
 * progress, reward and, for a weight-loss task, the member's target weight.
 */

public class ZuduiXiangqingAdapter extends BaseAdapter {

    /**
     * Kept by reference. A personal task has no room, so a null list shows no rows.
     */
    private List<TaskDetailModel.RoomBean> models;
    private Context context;
    private ViewHolder holder;

    public ZuduiXiangqingAdapter(List<TaskDetailModel.RoomBean> models, Context context) {
        this.models = models;
        this.context = context;
    }

    public void setModels(List<TaskDetailModel.RoomBean> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getItem or getView for a
        // position.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int i) {
        // No null check here; it is only reached for positions below getCount, which is 0 when the
        // list is null.
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_zudui_xiangqing, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TaskDetailModel.RoomBean model = models.get(i);
        // nick_name is the display name; user_name stands in when a member has none.
        String name = model.getNick_name();
        // isEmpty covers both null and "", so either falls back to user_name.
        if (TextUtils.isEmpty(name)) {
            name = model.getUser_name();
        }
        holder.tv_name.setText(name);
        // Only is_creator equal to 1 shows the tag; every other value hides it.
        holder.tv_fangzhu.setVisibility(model.getIs_creator() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_yajin.setText("押金：" + model.getDeposit() + "元");
        // Example: sign_num 3 and cycle 21 show 已签到：3/21天.
        holder.tv_jindu.setText("已签到：" + model.getSign_num() + "/" + model.getCycle() + "天");
        // The "#0.00" pattern keeps two decimals and at least one integer digit, so a reward of
        // 0.5 shows as 鼓励金：0.50元.
        holder.tv_guli.setText("鼓励金：" + Y.format("#0.00").format(model.getReward()) + "元");
        // The weight line is hidden when the target is null or empty, and shown again otherwise,
        // because a recycled row may have hidden it.
        if (TextUtils.isEmpty(model.getFat_weight_target())) {
            holder.tv_kg.setVisibility(View.GONE);
        } else {
            holder.tv_kg.setVisibility(View.VISIBLE);
            holder.tv_kg.setText("目标体重：" + model.getFat_weight_target() + "kg");
        }
        x.image().bind(holder.iv_head, model.getAvatar(), Y.getHeadOptions());
        return view;
    }

    static class ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_fangzhu;
        TextView tv_yajin;
        TextView tv_jindu;
        TextView tv_guli;
        TextView tv_kg;

        ViewHolder(View view) {
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_fangzhu = (TextView) view.findViewById(R.id.tv_fangzhu);
            tv_yajin = (TextView) view.findViewById(R.id.tv_yajin);
            tv_jindu = (TextView) view.findViewById(R.id.tv_jindu);
            tv_guli = (TextView) view.findViewById(R.id.tv_guli);
            tv_kg = (TextView) view.findViewById(R.id.tv_kg);
        }
    }
}
