/*
 * Supplies banner photos to the slider library, one slide per Banner, with a null list counting as
 * zero slides.
 */
package com.evlarex.siwaslu2020.adapter;

import com.evlarex.siwaslu2020.model.Banner;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {

    List<Banner> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public MainSliderAdapter(List<Banner> items) {
        this.items = items;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        // The photo of items[position] is bound only when position lies between 0 and size-1, and
        // any other position binds nothing.
        for (int x=0; x<items.size();x++) {
            if (x == position) {
                imageSlideViewHolder.bindImageSlide(items.get(position).getFoto());
                break;
            }
        }
    }
}
