/*
 * Supplies a ListView with article rows built from WenzhangModel items and the item_dy_wenzhang
 * layout. Row views are recycled, with the holder kept as each row's tag. getView fills in the
 * title, content, date, comment and like counts and the like icon, loads the article image, and
 * attaches share, like and comment click handlers that report the position to an
 * ItemClickListener. update redraws the like state of one visible row after its model has changed.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.WenzhangModel;
import com.dalvarex.dakabao.utils.CommonInterface;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DyWenzhangAdapter extends BaseAdapter{
    private List<WenzhangModel> models;

    private Activity activity;
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Shared by every row. While an image loads, and if loading fails, no_picture is shown
     * instead.
     */
    private ImageOptions options = new ImageOptions.Builder()
            .setUseMemCache(true)//是否使用内存缓存
            .setFailureDrawableId(R.mipmap.no_picture)
            .setLoadingDrawableId(R.mipmap.no_picture)
            .build();
    public DyWenzhangAdapter(List<WenzhangModel> models, Activity activity ) {
        this.models = models;
        this.activity = activity;
    }

    /**
     * Swaps in the new list and makes the ListView rebuild its rows from it.
     */
    public void setModels(List<WenzhangModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Read directly by every click handler, so it must be set before rows can be tapped.
     */
    private ItemClickListener listener;
    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Set by getView and then read by initListener, so the two calls must stay in that order
     * within one getView.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_dy_wenzhang, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        WenzhangModel model  = models.get(position);

        holder.tv_content.setText(model.getContent());
        holder.tv_pinglun.setText(model.getComment()+"");
        holder.tv_zan.setText(model.getUp_count()+"");
        // Only the part of ct_date before the first space is shown; a value with no space is shown
        // whole.
        holder.tv_data.setText(model.getCt_date().split(" ")[0]);
        // The article title is shown in the tv_name view.
        holder.tv_name.setText(model.getTitle());
        // The image URL is the CommonInterface.WENZHANG prefix joined directly to the model's img
        // value.
        x.image().bind(holder.iv_img, CommonInterface.WENZHANG+model.getImg(),options);
        // Exactly 1 means the filled like icon; any other value shows the outline one.
        if (model.getUp_u() == 1) {
            holder.iv_zan.setImageResource(R.mipmap.da_dynamic_zan);
        }else {
            holder.iv_zan.setImageResource(R.mipmap.da_dynamic_zan_n);
        }
        initListener(position);
        return convertView;
    }

    /**
     * Turns the adapter position into a child index by subtracting the first visible position. For
     * example, index 7 with first visible position 4 gives child 3. The row must be on screen, or
     * getChildAt returns null.
     */
    public void update(int index,ListView lv) {
        int visiblePos = lv.getFirstVisiblePosition();
        int offset = index - visiblePos;

        View view = lv.getChildAt(offset);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.tv_zan = (TextView) view.findViewById(R.id.tv_zan);
        holder.iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
        setData(holder, index);
    }

    /**
     * Rewrites only the like count and icon of the given holder from the current model at that
     * index.
     */
    private void setData(ViewHolder holder, int index) {
        WenzhangModel model  = models.get(index);
        holder.tv_zan.setText(model.getUp_count()+"");
        if (model.getUp_u() == 1) {
            holder.iv_zan.setImageResource(R.mipmap.da_dynamic_zan);
        }else {
            holder.iv_zan.setImageResource(R.mipmap.da_dynamic_zan_n);
        }
    }
    /**
     * Replaces the recycled row's handlers with ones that capture this position. Only share, like
     * and comment are wired here.
     */
    private void initListener(final int position) {
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(position);
            }
        });
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onZanClick(position);
            }
        });
        holder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onPLClick(position);
            }
        });
    }
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_data)
        TextView tv_data;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_pinglun)
        TextView tv_pinglun;
        @Bind(R.id.ll_pinglun)
        LinearLayout ll_pinglun;
        @Bind(R.id.iv_zan)
        ImageView iv_zan;
        @Bind(R.id.tv_zan)
        TextView tv_zan;
        @Bind(R.id.ll_zan)
        LinearLayout ll_zan;
        @Bind(R.id.iv_share)
        ImageView iv_share;
        @Bind(R.id.iv_img)
        ImageView iv_img;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Positions passed here index the adapter's current models list.
     */
    public interface ItemClickListener {
        void onZanClick(int position);
        void onPLClick(int position);
        void onShareClick(int position);
    }
}
