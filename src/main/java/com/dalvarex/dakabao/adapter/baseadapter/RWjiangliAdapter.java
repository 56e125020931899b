/*
 * Turns a list of RewardModel entries into reward rows with a claim button. getView first styles
 * the button from is_ok, then lets is_may set its background, the text colour, the icon and
 * whether a tap does anything. A tap on an active button reports the row position to the
 * ClickListener given to setClickListener. setModels swaps the list and asks the list view to
 * redraw.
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
import com.dalvarex.dakabao.models.RewardModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

public class RWjiangliAdapter extends BaseAdapter {

    private List<RewardModel> models;
    private Context context;
    private ViewHolder holder;
    /**
     * Called only from rows whose is_may is 1 and is_ok is not 1, so it must be set before such a
     * row can be tapped.
     */
    private ClickListener listener;

    public void setClickListener(ClickListener clickListener) {

        this.listener = clickListener;
    }

    /**
     * Receives the list position of the row whose claim button was tapped.
     */
    public interface ClickListener {
        void onClick(int position);
    }

    public RWjiangliAdapter(List<RewardModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    public void setModels(List<RewardModel> models) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_renwu_jiangli, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RewardModel model = models.get(position);

        // is_ok 0 gives "领取" on the main background and 1 gives "领取完毕" on the stroke background.
        if (model.getIs_ok() == 0) {
            holder.bt_lingqu.setBackgroundResource(R.drawable.radius_main_45);
            holder.bt_lingqu.setText("领取");
        } else if (model.getIs_ok() == 1) {
            holder.bt_lingqu.setBackgroundResource(R.drawable.radius_stroke_45);
            holder.bt_lingqu.setText("领取完毕");
        }

        // These backgrounds override the ones chosen above. For example, is_ok 0 with is_may 0
        // keeps the text "领取" but turns the button grey and leaves it without a handler.
        if (model.getIs_may() == 1) {
            if (model.getIs_ok() == 1) {
                holder.bt_lingqu.setBackgroundResource(R.drawable.radius_stroke_45);
                holder.tv_text.setTextColor(Y.getColor(R.color.stroke));
                holder.iv_img.setImageResource(R.mipmap.da_mission_zan_n);
                // The listener is cleared because a recycled row may still carry the handler of an
                // active row.
                holder.bt_lingqu.setOnClickListener(null);
            } else {
                holder.bt_lingqu.setBackgroundResource(R.drawable.radius_main_45);
                holder.tv_text.setTextColor(Y.getColor(R.color.text_color_black));
                holder.iv_img.setImageResource(R.mipmap.da_mission_zan_s);
                // A new handler is made on each bind, and it captures this call's final position.
                holder.bt_lingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(position);
                    }
                });
            }
        } else if (model.getIs_may() == 0) {
            holder.bt_lingqu.setBackgroundResource(R.drawable.radius_stroke_45);
            holder.tv_text.setTextColor(Y.getColor(R.color.stroke));
            holder.iv_img.setImageResource(R.mipmap.da_mission_zan_n);
            holder.bt_lingqu.setOnClickListener(null);
        }
        // For example, up_count 10 and money 5 give "收集10个赞，领取奖励金5元".
        holder.tv_text.setText("收集" + model.getUp_count() + "个赞，领取奖励金" + model.getMoney() + "元");
        return convertView;
    }

    /**
     * bt_lingqu is a TextView that serves as the claim button.
     */
    static class ViewHolder {

        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_text)
        TextView tv_text;
        @Bind(R.id.bt_lingqu)
        TextView bt_lingqu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
