/*
 * Supplies a ListView with rows for a list of CircleModel posts. Each row view is inflated once
 * from item_dy_dongtai and then recycled, with its views cached in a ViewHolder stored as the
 * row's tag. getView shows text, image or video media according to the post type and fills in the
 * name, date, counts, like state and a distance label. It loads the avatar and media through
 * xUtils, then attaches click handlers that pass the row position to an ItemClickListener. update
 * later refreshes only the like icon and count of one visible row.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.CircleModel;
import com.dalvarex.dakabao.utils.AppHelper;
import com.dalvarex.dakabao.view.view.DongtaiImgView;

import java.util.List;

import org.xutils.x;

public class DyDontaiAdapter extends BaseAdapter{
    /**
     * getCount returns this list's size and getItem indexes into it, so the list must be non-null
     * before the ListView asks for rows.
     */
    private List<CircleModel> models;

    private Activity activity;
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every click handler calls this listener directly, so setItemClickListener must be called
     * before the user can tap a row.
     */
    private ItemClickListener listener;

    public DyDontaiAdapter(List<CircleModel> models, Activity activity ) {
        this.models = models;
        this.activity = activity;
    }

    /**
     * Replaces the list reference, then notifies the ListView so it asks again for the count and
     * for visible rows.
     */
    public void setModels(List<CircleModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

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
        // The id is simply the position, so an item's id changes when items are inserted or
        // removed ahead of it.
        return position;
    }

    /**
     * Holds the holder of the row that getView most recently prepared. initListener reads this
     * field, so it must run inside getView after the field is assigned.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged with its holder only when there is no recycled view. A
        // recycled view returns the holder it was tagged with, and update relies on that same tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_dy_dongtai, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows may carry the state of an earlier post, so fl_showview is made visible
        // again on every call.
        holder.fl_showview.setVisibility(View.VISIBLE);
        CircleModel model  = models.get(position);
        // A switch on a null type string throws a NullPointerException. A type other than the
        // three cases leaves the media visibility as the recycled row had it.
        switch (model.getType()) {
            case "text":
                holder.fl_all_view.setVisibility(View.GONE);
                break;
            // Image posts show img_view, hide the video frame and pass only the download URL from
            // getImages to the custom view.
            case "image":
                holder.fl_all_view.setVisibility(View.VISIBLE);
                holder.img_view.setVisibility(View.VISIBLE);
                holder.fl_video.setVisibility(View.GONE);
                holder.img_view.setImgUrl(model.getImages().getDownload_url());
                break;
            // Video posts show the video frame, hide the image view and load only the thumbnail
            // into image_bg, with no options.
            case "video":
                holder.fl_all_view.setVisibility(View.VISIBLE);
                holder.fl_video.setVisibility(View.VISIBLE);
                holder.img_view.setVisibility(View.GONE);

                x.image().bind(holder.image_bg,model.getVideo().getThumbnail());
                break;
        }
        // An up_u value of exactly 1 shows the filled like icon. Any other value shows the
        // da_dynamic_zan_n icon.
        if (model.getUp_u() == 1) {
            holder.iv_zan.setImageResource(R.mipmap.da_dynamic_zan);
        }else {
            holder.iv_zan.setImageResource(R.mipmap.da_dynamic_zan_n);
        }
        holder.tv_content.setText(model.getText());
        holder.tv_pinglun.setText(model.getComment()+"");
        holder.tv_zan.setText(model.getUp_count()+"");
        // Keeps the text before the first space of passtime; a value with no space is shown whole.
        holder.tv_data.setText(model.getPasstime().split(" ")[0]);
        holder.tv_name.setText(model.getUser().getNick_name());
        // jul is either the literal "未知", which is shown as is, or a number of metres. A string
        // that is not numeric makes parseDouble throw.
        String jul1 = model.getJul();


        if (jul1.equals("未知")) {
            holder.tv_dingwei.setText("未知");
        }else {
            double jul = Double.parseDouble(jul1);
            // Values strictly above 1000 are shown in km. For example, 1500 is shown as 1500 /
            // 1000.0 = 1.5 km, while exactly 1000 stays in the metre branch.
            if (jul > 1000) {
                holder.tv_dingwei.setText(AppHelper.format("#0.00").format(jul / 1000.0) + "km");
            } else {
                holder.tv_dingwei.setText(AppHelper.format("#0.00").format(jul) + "m");
            }
        }
        x.image().bind(holder.iv_head,model.getUser().getAvatar(),AppHelper.getHeadOptions());
        initListener(position);
        return convertView;
    }

    /**
     * Fresh handlers are attached on every getView and replace those left on a recycled row, so
     * each click reports the current position. fl_showview is visible for every post type, so
     * onVideoClick can fire for text and image posts too.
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
        holder.iv_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onHeadClick(position);
            }
        });
        holder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPLClick(position);
            }
        });
        holder.fl_showview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClick(position);
            }
        });

    }
    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinder. They are
     * package-private so that binder can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.tv_kong)
        TextView tv_kong;
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_data)
        TextView tv_data;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_dingwei)
        TextView tv_dingwei;
        @Bind(R.id.ll_dingwei)
        LinearLayout ll_dingwei;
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

        @Bind(R.id.fl_all_view)
        FrameLayout fl_all_view;
        @Bind(R.id.fl_video)
        FrameLayout fl_video;
        @Bind(R.id.fl_showview)
        FrameLayout fl_showview;
        @Bind(R.id.my_video)
        FrameLayout my_video;
        @Bind(R.id.image_bg)
        ImageView image_bg;
        @Bind(R.id.img_view)
        DongtaiImgView img_view;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback receives the adapter position of the clicked row, which indexes the current
     * models list.
     */
    public interface ItemClickListener {
        void onZanClick(int position);
        void onPLClick(int position);
        void onShareClick(int position);
        void onHeadClick(int position);
        void onVideoClick(int position);
    }

    /**
     * index is an adapter position, which is turned into a child index among the visible rows. For
     * example, with first visible position 3 and index 5, child 2 is used. getChildAt returns null
     * for a row that is not on screen. The models entry should be changed before this call,
     * because setData reads it.
     */
    public void update(int index,ListView lv) {
        int visiblePos = lv.getFirstVisiblePosition();
        int offset = index - visiblePos;

        View view = lv.getChildAt(offset);
        ViewHolder holder = (ViewHolder) view.getTag();
        // The like views are looked up again in the row and stored in its holder before setData
        // writes to them.
        holder.tv_zan = (TextView) view.findViewById(R.id.tv_zan);
        holder.iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
        setData(holder, index);
    }

    /**
     * Applies the same like count and icon rule as getView to a single holder.
     */
    private void setData(ViewHolder holder, int index) {
        CircleModel model  = models.get(index);
        holder.tv_zan.setText(model.getUp_count()+"");
        if (model.getUp_u() == 1) {
            holder.iv_zan.setImageResource(R.mipmap.da_dynamic_zan);
        }else {
            holder.iv_zan.setImageResource(R.mipmap.da_dynamic_zan_n);
        }
    }
}
