/*
 * Holds one slide row for a RecyclerView and loads its picture through the image service that the
 * slider library holds statically.
 */
package com.evlarex.siwaslu2020.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;

import java.util.List;

import ss.com.bannerslider.Slider;

class cViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout mllDelete;
    public ImageView mImageView;

    GlobalVariable globalVariable = new GlobalVariable();

    /**
     * The row always inflates adapter_item, whatever layoutId holds. attachToRoot stays false
     * because RecyclerView adds item views to the parent itself.
     */
    public cViewHolder(ViewGroup parent, int layoutId,List<ItemImage> items) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item, parent, false));

        mImageView = (ImageView) itemView.findViewById(R.id.mImageView);
        mllDelete = (LinearLayout) itemView.findViewById(R.id.llDelete);
    }

    public void bind(List<ItemImage> items, int position, int itemCount, int adapterPosition) {
        // Slider.getImageLoadingService must already return a service, and position must be a
        // valid index into items.
        Slider.getImageLoadingService().loadImage(items.get(position).getImagePath(), mImageView);
    }
}
