/*
 * Shows a list of FansModel users, each with an avatar, a nickname and a follow toggle, reusing
 * rows through a ViewHolder stored in the tag. getView styles the button from is_follow and passes
 * taps on the button or the avatar to an ItemClickListener, along with the row position. After one
 * user's follow state changes, update restyles only that row's button through setData, and only
 * while the row is on screen, instead of rebinding the whole list.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.FansModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

import org.xutils.x;

public class UserListAdapter extends BaseAdapter {

    private List<FansModel> list;
    private Context context;
    /**
     * Scratch slot for getView; every call reassigns it before use.
     */
    private ViewHolder holder;

    /**
     * The row click handlers call this listener directly, so it has to be set before rows can be
     * tapped.
     */
    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
    private ItemClickListener listener;

    public UserListAdapter(List<FansModel> list, Context context){
        this.list = list;
        this.context=context;
    }
    public void setList(List<FansModel> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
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
            view = View.inflate(context, R.layout.item_user_list,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FansModel model = list.get(i);
        // 1 means already followed: the button reads 取消关注 in gray on the stroked background. Any
        // other value shows 关注 in white on the main-color background.
        if(model.getIs_follow() == 1){
            holder.bt_follow.setText("取消关注");
            holder.bt_follow.setBackgroundResource(R.drawable.radius_stroke_45);
            holder.bt_follow.setTextColor(Y.getColor(R.color.text_color_gray));
        }else{
            holder.bt_follow.setText("关注");
            holder.bt_follow.setBackgroundResource(R.drawable.radius_main_45);
            holder.bt_follow.setTextColor(Y.getColor(R.color.white));
        }
        // A fresh listener on every bind captures this call's position and replaces the one left
        // from the row's previous record.
        holder.bt_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFollowClick(i);
            }
        });
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onHeadClick(i);
            }
        });
        holder.tv_name.setText(model.getNick_name());
        x.image().bind(holder.iv_head, model.getAvatar(), Y.getHeadOptions());
        return view;
    }

    /**
     * pos is an adapter position. Subtracting the first visible position gives the child index, so
     * pos 12 with first visible 10 gives child 2. getChildAt returns null for an index outside the
     * visible children.
     */
    public void update(int pos, ListView listView) {
        int visibleFirstPosi = listView.getFirstVisiblePosition();
            View view = listView.getChildAt(pos - visibleFirstPosi);
            // item not on screen: it is bound fresh in getView when scrolled in
            if (view == null) {
                return;
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.bt_follow = (TextView) view.findViewById(R.id.bt_follow);
            setData(holder, pos);
    }
    /**
     * Applies the same follow styling as getView to a single row. The model at pos must already
     * hold the new is_follow value.
     */
    private void setData(ViewHolder viewHolder, int pos) {
        FansModel model = list.get(pos);
        if(model.getIs_follow()==1){
            viewHolder.bt_follow.setText("取消关注");
            viewHolder.bt_follow.setBackgroundResource(R.drawable.radius_stroke_45);
            viewHolder.bt_follow.setTextColor(Y.getColor(R.color.text_color_gray));
        }else{
            viewHolder.bt_follow.setText("关注");
            viewHolder.bt_follow.setBackgroundResource(R.drawable.radius_main_45);
            viewHolder.bt_follow.setTextColor(Y.getColor(R.color.white));
        }
    }

    static class ViewHolder {
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.bt_follow)
        TextView bt_follow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Callbacks receive only the row position; the receiver looks up the user itself, for example
     * through getItem.
     */
    public interface ItemClickListener{
        public void onFollowClick(int i);
        public void onHeadClick(int i);
    }
}
