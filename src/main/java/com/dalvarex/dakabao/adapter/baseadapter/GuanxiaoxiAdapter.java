/*
 * Turns a list of SysModel entries into ListView rows showing an avatar, a name, text and, for
 * some categories, a cycle and a deposit. getView inflates item_guan_xiaoxi only when no recycled
 * row is passed in, keeps the row's ViewHolder in its tag and refills every view from the model at
 * that position on each call. setModels swaps the whole list and asks the list view to redraw.
 * getCount and getItem read the list directly, so it must not be null.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.SysModel;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GuanxiaoxiAdapter extends BaseAdapter {


    private List<SysModel> models;

    private Context context;

    /**
     * Shared across getView calls; it only ever refers to the holder of the row most recently
     * bound.
     */
    private ViewHolder holder;

    public GuanxiaoxiAdapter(List<SysModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    public void setModels(List<SysModel> models) {
        this.models = models;
        this.notifyDataSetChanged();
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
        // The id is just the position, so it does not follow an item when setModels reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_guan_xiaoxi, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SysModel model = models.get(position);

        // Only the first row shows iv_states, and the else branch is needed so a recycled first
        // row does not keep it visible lower down.
        if (position == 0) {
            holder.iv_states.setVisibility(View.VISIBLE);
        } else {
            holder.iv_states.setVisibility(View.INVISIBLE);
        }

        // Avatars load circular and cropped, with dk_white shown while loading and on failure.
        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.dk_white)
                .setLoadingDrawableId(R.mipmap.dk_white)
                .setCircular(true)
                .setCrop(true).build();

        x.image().bind(holder.iv_head, model.getAvatar(), options);
        holder.tv_name.setText(model.getNick_name());
        holder.tv_content.setText(model.getText());
        holder.tv_money.setText("押金:" + model.getDeposit()+"元");

        // Cleared for other types, or a recycled row would keep the last row's cycle.
        if (model.getType_id()==1){
            holder.tv_mubiao.setText("任务周期:" + model.getCycle()+"天");
        } else {
            holder.tv_mubiao.setText("");
        }

        // Category 1 or 2 shows the cycle and deposit lines. Any other category, for example 3,
        // hides both and replaces the nick name set above with "系统提示", so this step must come
        // after the name is set.
        if (model.getCategory() == 1 || model.getCategory() == 2) {
            holder.tv_mubiao.setVisibility(View.VISIBLE);
            holder.tv_money.setVisibility(View.VISIBLE);
        } else {
            holder.tv_mubiao.setVisibility(View.GONE);
            holder.tv_money.setVisibility(View.GONE);
            holder.tv_name.setText("系统提示");
        }

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinder class.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head)
        ImageView iv_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_mubiao)
        TextView tv_mubiao;
        @Bind(R.id.tv_money)
        TextView tv_money;
        @Bind(R.id.iv_states)
        ImageView iv_states;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
