/*
 * RecyclerView adapter for the ranking rows below the podium. It shifts each list position by
 * PODIUM to print the rank number, then fills avatar, name and the getGulik value. Rows are
 * inflated against the RecyclerView parent without attaching, and the shared list's size is the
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
import com.dalvarex.dakabao.models.RankingModel;
import com.dalvarex.dakabao.utils.Y;

import java.util.List;

import org.xutils.x;

/**
 * 排行榜第四名起的列表
 * <p>
 * The list is shared with TabRankingFragment. The fragment takes the first three rows out for the
 * podium before attaching this adapter, so row 0 here is rank 4.
 */

public class TabRankingAdapter extends RecyclerView.Adapter<TabRankingAdapter.ViewHodler> {

    /**
     * Ranks 1 to 3 are drawn on the podium above the list.
     */
    private static final int PODIUM = 3;

    private Context context;
    private List<RankingModel.DataBean> list;

    public TabRankingAdapter(List<RankingModel.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        RankingModel.DataBean model = list.get(position);
        // Rank = position + PODIUM + 1: position 0 shows "4" and position 5 shows "9". The leading
        // "" turns the int into a String, because setText(int) would treat it as a resource id.
        holder.tv_rank.setText("" + (position + PODIUM + 1));
        holder.tv_name.setText(model.getNick_name());
        // The + "" likewise passes text to setText, not a number.
        holder.tv_money.setText(model.getGulik() + "");
        x.image().bind(holder.iv_head, model.getAvatar(), Y.getHeadOptions());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is read directly, both here and in onBindViewHolder.
        return list.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private TextView tv_rank;
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_money;

        public ViewHodler(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
