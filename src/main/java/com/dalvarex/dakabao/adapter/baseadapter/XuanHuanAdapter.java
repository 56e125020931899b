/*
 * Feeds the award ticker: each XunaHuanModel becomes one row with an avatar and a sentence built
 * from name, task type and amount. Rows are recycled through a ViewHolder kept in the view tag.
 * setModels swaps the list reference and notifies, which is how the owner makes newly appended
 * entries appear.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.XunaHuanModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

import org.xutils.x;

/**
 * 动态页顶部滚动的获奖信息的适配器
 * <p>
 * One ticker entry per row: the user's avatar and "name 完成了X任务，获得鼓励金N元". TabDynamicFragment
 * keeps appending entries to the same list and calls setModels to scroll on.
 */

public class XuanHuanAdapter extends BaseAdapter {

    private List<XunaHuanModel> models;
    private Context context;
    private ViewHolder holder;

    public XuanHuanAdapter(List<XunaHuanModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    public void setModels(List<XunaHuanModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_xuanhuan, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        XunaHuanModel model = models.get(i);
        // Example: nick_name "A", type_name "跑步" and money 5 give "A 完成了跑步任务，获得鼓励金5元".
        holder.tv_content.setText(model.getNick_name() + " 完成了" + model.getType_name()
                + "任务，获得鼓励金" + model.getMoney() + "元");
        // Bound on every call so a recycled row shows the avatar of its new entry.
        x.image().bind(holder.iv_head, model.getAvatar(), Y.getHeadOptions());
        return view;
    }

    static class ViewHolder {
        ImageView iv_head;
        TextView tv_content;

        ViewHolder(View view) {
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
