/*
 * Turns a list of CommentModel into rows of item_pinglun showing name, time, content and avatar.
 * getView reuses a recycled row when the ListView hands one in, and it finds that row's views
 * through the ViewHolder stored in its tag. The holder field is only scratch that each getView
 * call overwrites.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.CommentModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

import org.xutils.x;

/**
 * 评论列表的适配器（动态评论和文章评论共用）
 */

public class PinglunAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, not copied. setModels replaces it and refreshes the rows.
     */
    private List<CommentModel> models;
    private Activity activity;
    private ViewHolder holder;

    public PinglunAdapter(List<CommentModel> models, Activity activity) {
        this.models = models;
        this.activity = activity;
    }

    public void setModels(List<CommentModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null; setModels(null) would make this throw on the next layout.
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A new row gets a ViewHolder saved as its tag, so later reuse skips the findViewById
            // lookups.
            view = View.inflate(activity, R.layout.item_pinglun, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CommentModel model = models.get(i);
        holder.tv_name.setText(model.getNick_name());
        holder.tv_time.setText(model.getPasstime());
        holder.tv_content.setText(model.getContent());
        // The avatar is bound on every call, so a recycled row swaps in the image for its new
        // comment instead of keeping the old one.
        x.image().bind(holder.iv_head, model.getAvatar(), Y.getHeadOptions());
        return view;
    }

    static class ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;

        ViewHolder(View view) {
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
