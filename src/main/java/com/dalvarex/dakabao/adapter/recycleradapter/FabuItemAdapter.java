/*
 * Shows picked media as image cells in a RecyclerView, with the last position always drawn as an
 * add icon in place of its item. Each other cell loads through Glide, using the cropped URI when
 * there is one and the original URI otherwise. A tap on any cell, the add cell included, goes to
 * OnItemClick with that position. The receiver can tell the add cell apart by comparing the
 * position with the count.
 */
package com.dalvarex.dakabao.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvarex.dakabao.R;

import java.util.List;

import vn.tungdx.mediapicker.MediaItem;

/**
 * 发布的显示图片的的adapter
 */

public class FabuItemAdapter extends RecyclerView.Adapter<FabuItemAdapter.ViewHodler> {

    private Context context;
    private List<MediaItem> items;

    public void setOnItemClickL(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    private OnItemClick itemClick;

    public FabuItemAdapter(List<MediaItem> items, Context context){
        this.items = items;
        this.context = context;
    }
    public void setItems(List<MediaItem> items){
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the cell the parent's layout params;
        // the RecyclerView itself adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fabu_picture, parent, false);
        ViewHodler hodler = new ViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(final ViewHodler holder, final int position) {
        // The entry at the last position is never drawn as media. With 4 items, positions 0 to 2
        // show images and 3 shows the add icon.
        if(position == items.size()-1){
            holder.iv_img.setImageResource(R.mipmap.da_release_tianjia);
        }else{
            MediaItem mediaItem = items.get(position);
            // A cropped URI takes priority; the original is used only when no crop exists.
            if(mediaItem.getUriCropped() == null){
                Glide.with(context).load(mediaItem.getUriOrigin()).into(holder.iv_img);
            }else{
                Glide.with(context).load(mediaItem.getUriCropped()).into(holder.iv_img);
            }
        }
        // The listener captures this bind's position. itemClick is called without a check, so
        // setOnItemClickL must be called before cells can be tapped.
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onImgClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        public ViewHodler(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

    }

    public interface OnItemClick{
        void onImgClick(int pos);
    }
}
