/*
 * RecyclerView adapter that shows each AgentModel.DataBean as a row with avatar, name, ID, time
 * and amount. onCreateViewHolder inflates item_agent against the parent without attaching it, so
 * the row's layout parameters come from the RecyclerView. onBindViewHolder then fills the holder's
 * views from the list entry at that position. The list is held by reference, and its size is the
 * item count.
 */
package com.dalvarex.dakabao.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.AgentModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

import org.xutils.x;

/**
 * 我的代理：代理带来的用户列表
 * <p>
 * The list is shared with AgentActivity, which fills it and attaches this adapter again after
 * every load instead of notifying it.
 */

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.ViewHodler> {

    private Context context;
    private List<AgentModel.DataBean> list;

    public AgentAdapter(List<AgentModel.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the XML width and height; RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_agent, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        AgentModel.DataBean model = list.get(position);
        holder.tv_name.setText(model.getNick_name());
        // Example: an id of 1024 shows as ID：1024.
        holder.tv_id.setText("ID：" + model.getId());
        holder.tv_time.setText(model.getCt_tm());
        holder.tv_money.setText(model.getMoney() + "元");
        // The avatar is bound on every bind, so a recycled holder replaces the image from its
        // previous row.
        x.image().bind(holder.iv_head, model.getAvatar(), Y.getHeadOptions());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return list.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_id;
        private TextView tv_time;
        private TextView tv_money;

        public ViewHodler(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
