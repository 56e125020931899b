/*
 * Backs a list of current tasks by turning each DqTastModel into a row. The row shows the task's
 * status icon, mode, deposit, days and progress and, for team tasks, up to eight member avatars
 * with their deposits. getView inflates or recycles a row and stores the row's ViewHolder in the
 * shared holder field. select then reads that same field to fill the member slots, so select must
 * run only after getView has set it. Because rows are recycled, each visibility branch sets both
 * states rather than relying on the layout's defaults.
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
import com.dalvarex.dakabao.models.DqTastModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RwDangqianAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied, and must be non-null because getCount and getItem
     * call it directly.
     */
    private List<DqTastModel> models;
    private Context context;


    public RwDangqianAdapter(List<DqTastModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    /**
     * Swaps in a new list and tells the attached list view to redraw. Later edits to the passed
     * list show only after another notifyDataSetChanged.
     */
    public void setModels(List<DqTastModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    /**
     * The position doubles as the id, so ids do not follow an item when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The holder of the row being built. getView sets it and select reads it, so it is only
     * meaningful during a getView call.
     */
    private ViewHolder holder;
    private List<LinearLayout> zdLayouts = new ArrayList<>();
    private List<ImageView> zdImgs = new ArrayList<>();
    private List<TextView> zdTvs = new ArrayList<>();
    /**
     * Shared settings for member avatars: a circular crop, with the same drawable shown while
     * loading and on failure.
     */
    private ImageOptions options = new ImageOptions.Builder()
            .setFailureDrawableId(R.mipmap.dk_white)//失败图片
            .setLoadingDrawableId(R.mipmap.dk_white)//加载中图片
            .setCircular(true)//是否圆形
            .setCrop(true)
            .build();

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means there is no row to recycle. The new holder is stored as the view's tag
        // so later calls can fetch it instead of looking up every view again.
        if (view == null) {
            view = View.inflate(context, R.layout.item_rw_dangqian, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DqTastModel model = models.get(i);
        //设置状态图标
        if (model.getIs_start() == 1) {  //进行中
            holder.iv_states.setImageResource(R.mipmap.da_preson_jinxingzhong);
        } else if (model.getIs_start() == 2) {//已准备
            holder.iv_states.setImageResource(R.mipmap.da_preson_yizhunbei);
        } else if (model.getIs_start() == 3) {//已放弃
            holder.iv_states.setImageResource(R.mipmap.da_preson_yifangqi);
        } else if (model.getIs_start() == 0) {  //已结束
            holder.iv_states.setImageResource(R.mipmap.da_preson_yijieshu);
        }

        // Other task types use INVISIBLE, so the block keeps its space and the row layout does not
        // shift.
        if (model.getTask_type_id() == 2) {  //是减肥任务显示减掉多少kg
            holder.ll_jianfei.setVisibility(View.VISIBLE);
            holder.tv_kg.setText(model.getFat_weight_target());
        } else {
            holder.ll_jianfei.setVisibility(View.INVISIBLE);
        }
        if (model.getRoom_id() == 0) {  //个人并掩藏不需要显示的布局
            holder.tv_mode.setText("个人");
            // GONE hides the team area without resetting its member slots; the else branch refills
            // them through select whenever the area is shown.
            holder.ll_zuidui.setVisibility(View.GONE);

        } else {
            holder.tv_mode.setText("组队");
            holder.ll_zuidui.setVisibility(View.VISIBLE);

            List<DqTastModel.RoomBean> roomBeen = model.getRoom();
            select(roomBeen);
        }
        holder.tv_renwu.setText(model.getType_name() + "任务：");
        holder.tv_yajin.setText(model.getDeposit() + "元");
        holder.tv_day.setText(model.getDay() + "天");
        // Shows the sign count over the cycle id; for example, 3 sign-ins against a cycle id of 21
        // shows "3/21".
        holder.tv_jindu.setText(model.getSign_num() + "/" + model.getCycle_id());
        return view;
    }

    /**
     * Fills up to eight member slots in two rows of four, then hides the unused ones. For example,
     * with five members ll_erhang becomes visible, slots 1 to 5 get a deposit and an avatar, and
     * the second loop runs i = 7, 6, 5, hiding slots 8, 7 and 6.
     */
    private void select(List<DqTastModel.RoomBean> roomBeen) {
        // The second row is needed only past four members; exactly four members keeps it GONE.
        if (roomBeen.size() > 4) {
            holder.ll_erhang.setVisibility(View.VISIBLE);
        } else {
            holder.ll_erhang.setVisibility(View.GONE);
        }

        // The switch covers positions 0 to 7, so members past the eighth get no slot.
        // x.image().bind loads each avatar URL asynchronously into its slot using options.
        for (int i = 0; i < roomBeen.size(); i++) {
            switch (i) {
                case 0:
                    holder.ll_zuidui1.setVisibility(View.VISIBLE);
                    holder.tv_meney1.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(holder.iv_head1, roomBeen.get(i).getAvatar(), options);
                    break;
                case 1:
                    holder.ll_zuidui2.setVisibility(View.VISIBLE);
                    holder.tv_meney2.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(holder.iv_head2, roomBeen.get(i).getAvatar(), options);
                    break;
                case 2:
                    holder.ll_zuidui3.setVisibility(View.VISIBLE);
                    holder.tv_meney3.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(holder.iv_head3, roomBeen.get(i).getAvatar(), options);
                    break;
                case 3:
                    holder.ll_zuidui4.setVisibility(View.VISIBLE);
                    holder.tv_meney4.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(holder.iv_head4, roomBeen.get(i).getAvatar(), options);
                    break;
                case 4:
                    holder.ll_zuidui5.setVisibility(View.VISIBLE);
                    holder.tv_meney5.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(holder.iv_head5, roomBeen.get(i).getAvatar(), options);
                    break;
                case 5:
                    holder.ll_zuidui6.setVisibility(View.VISIBLE);
                    holder.tv_meney6.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(holder.iv_head6, roomBeen.get(i).getAvatar(), options);
                    break;
                case 6:
                    holder.ll_zuidui7.setVisibility(View.VISIBLE);
                    holder.tv_meney7.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(holder.iv_head7, roomBeen.get(i).getAvatar(), options);
                    break;
                case 7:
                    holder.ll_zuidui8.setVisibility(View.VISIBLE);
                    holder.tv_meney8.setText(roomBeen.get(i).getDeposit() + "元");
                    x.image().bind(holder.iv_head8, roomBeen.get(i).getAvatar(), options);
                    break;
            }
        }

        // Counts down from slot index 7 to the member count, hiding every slot no member used so a
        // recycled row does not keep a previous task's members. With eight or more members it does
        // not run, and with none it hides all eight. INVISIBLE keeps each slot's width so the
        // shown members stay aligned.
        for (int i = 7; i >= roomBeen.size(); i--) {   //隐藏成员为显示的布局
            switch (i) {
                case 0:
                    holder.ll_zuidui1.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.ll_zuidui2.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    holder.ll_zuidui3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    holder.ll_zuidui4.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    holder.ll_zuidui5.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    holder.ll_zuidui6.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    holder.ll_zuidui7.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    holder.ll_zuidui8.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Holds the row's views, filled by ButterKnife.bind through
     * RwDangqianAdapter$ViewHolder$$ViewBinder. The fields stay package-private because that
     * binder assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.tv_renwu)
        TextView tv_renwu;
        @Bind(R.id.tv_mode)
        TextView tv_mode;
        @Bind(R.id.tv_jindu)
        TextView tv_jindu;
        @Bind(R.id.tv_day)
        TextView tv_day;
        @Bind(R.id.tv_yajin)
        TextView tv_yajin;
        @Bind(R.id.tv_kg)
        TextView tv_kg;
        @Bind(R.id.ll_jianfei)
        LinearLayout ll_jianfei;
        @Bind(R.id.ll_zuidui1)
        LinearLayout ll_zuidui1;
        @Bind(R.id.iv_head1)
        ImageView iv_head1;
        @Bind(R.id.tv_meney1)
        TextView tv_meney1;
        @Bind(R.id.ll_zuidui2)
        LinearLayout ll_zuidui2;
        @Bind(R.id.iv_head2)
        ImageView iv_head2;
        @Bind(R.id.tv_meney2)
        TextView tv_meney2;
        @Bind(R.id.iv_head3)
        ImageView iv_head3;
        @Bind(R.id.tv_meney3)
        TextView tv_meney3;
        @Bind(R.id.ll_zuidui3)
        LinearLayout ll_zuidui3;
        @Bind(R.id.iv_head4)
        ImageView iv_head4;
        @Bind(R.id.tv_meney4)
        TextView tv_meney4;
        @Bind(R.id.ll_zuidui4)
        LinearLayout ll_zuidui4;
        @Bind(R.id.ll_zuidui5)
        LinearLayout ll_zuidui5;
        @Bind(R.id.iv_head5)
        ImageView iv_head5;
        @Bind(R.id.tv_meney5)
        TextView tv_meney5;
        @Bind(R.id.iv_head6)
        ImageView iv_head6;
        @Bind(R.id.tv_meney6)
        TextView tv_meney6;
        @Bind(R.id.ll_zuidui6)
        LinearLayout ll_zuidui6;
        @Bind(R.id.iv_head7)
        ImageView iv_head7;
        @Bind(R.id.tv_meney7)
        TextView tv_meney7;
        @Bind(R.id.ll_zuidui7)
        LinearLayout ll_zuidui7;
        @Bind(R.id.iv_head8)
        ImageView iv_head8;
        @Bind(R.id.tv_meney8)
        TextView tv_meney8;
        @Bind(R.id.ll_zuidui8)
        LinearLayout ll_zuidui8;
        @Bind(R.id.ll_erhang)
        LinearLayout ll_erhang;
        @Bind(R.id.ll_zuidui)
        LinearLayout ll_zuidui;
        @Bind(R.id.iv_states)
        ImageView iv_states;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
