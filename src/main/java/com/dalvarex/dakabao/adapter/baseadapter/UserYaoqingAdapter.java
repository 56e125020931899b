/*
 * Lists people (FansModel) with avatar, name and an invite button, and reports invite taps back to
 * the owner through ItemClickListener. getView recycles rows via a ViewHolder kept in each row's
 * tag. It binds a fresh click handler per call that closes over that row's position. The owner
 * must register the listener before rows can be tapped, and it can swap the data with setList.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.FansModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

import org.xutils.x;

/**
 * 邀请好友列表的适配器：每一行一个关注的人和一个“邀请”按钮
 */

public class UserYaoqingAdapter extends BaseAdapter {

    /**
     * Kept by reference; setList replaces it and refreshes the rows.
     */
    private List<FansModel> list;
    private Context context;
    private ViewHolder holder;
    private ItemClickListener listener;

    public UserYaoqingAdapter(List<FansModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Set this before any row can be clicked, because the invite button calls it without a null
     * check.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<FansModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_user_yaoqing, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The position passed to the listener is this index into list, so the owner should look
        // the person up in the same list it gave here.
        FansModel model = list.get(i);
        holder.tv_name.setText(model.getNick_name());
        x.image().bind(holder.iv_head, model.getAvatar(), Y.getHeadOptions());
        // Set again on every bind because a recycled row may now stand for another position.
        holder.bt_yaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the position this row had when it was bound. Because getView binds again
                // whenever the row is reused, the position reported is that of the row as
                // currently shown.
                listener.onFollowClick(i);
            }
        });
        return view;
    }

    static class ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView bt_yaoqing;

        ViewHolder(View view) {
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            bt_yaoqing = (TextView) view.findViewById(R.id.bt_yaoqing);
        }
    }

    public interface ItemClickListener {
        /**
         * The invite button of row pos was tapped.
         */
        void onFollowClick(int pos);
    }
}
