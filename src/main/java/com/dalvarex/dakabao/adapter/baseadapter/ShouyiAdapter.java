/*
 * Shows wallet detail rows (MingxiModel) as title, time, amount and a status label in item_shouyi.
 * getView recycles rows through a ViewHolder kept in each row's tag. It picks the label text and
 * colour from the model's status, and the shared holder field is overwritten on every call.
 */
package com.dalvarex.dakabao.adapter.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvarex.dakabao.R;
import com.dalvarex.dakabao.models.MingxiModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

/**
 * 钱包明细的适配器（收益明细和提现记录共用）
 */

public class ShouyiAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, not copied. setModels replaces it and refreshes the rows.
     */
    private List<MingxiModel> models;
    private Context context;
    private ViewHolder holder;

    public ShouyiAdapter(List<MingxiModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    public void setModels(List<MingxiModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is read directly, both here and in getView.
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
            view = View.inflate(context, R.layout.item_shouyi, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MingxiModel model = models.get(i);
        holder.tv_title.setText(model.getTitle());
        holder.tv_time.setText(model.getCt_tm());
        // The amount gets the 元 suffix by string concatenation; for example, a money value of 12.5
        // shows as 12.5元.
        holder.tv_money.setText(model.getMoney() + "元");
        // A withdrawal waits for payout with status 0; income rows always carry 1.
        if (model.getStatus() == 0) {
            holder.tv_state.setText("审核中");
            // Both branches set the text and the colour, so a recycled row never keeps the colour
            // of the row it showed before.
            holder.tv_state.setTextColor(Y.getColor(R.color.main_color));
        } else {
            // Any status other than 0 falls here, not only 1.
            holder.tv_state.setText("已到账");
            holder.tv_state.setTextColor(Y.getColor(R.color.text_color_gray));
        }
        return view;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_money;
        TextView tv_state;

        ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
