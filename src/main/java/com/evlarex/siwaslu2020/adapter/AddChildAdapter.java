/*
 * Shows images in an asymmetric grid with a delete button on each cell, and opens the tapped image
 * full screen. The adapter works directly on the list passed to the constructor. Both the delete
 * button and removeItem take entries out of that list and then refresh the whole grid. Each bind
 * is delegated to the holder along with the display and total counts.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evlarex.siwaslu2020.Assymetric.AGVRecyclerViewAdapter;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricItem;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.utilities.TouchImageViewActivity;

import java.util.List;

class AddChildAdapter extends AGVRecyclerViewAdapter<cViewHolder> {
    private Context mCon;
    private final List<ItemImage> items;
    /**
     * Overwritten on every bind, so it holds the most recently bound position.
     */
    int post;
    private int mDisplay = 0;
    private int mTotal = 0;

    public AddChildAdapter(Context con, List<ItemImage> items, int Display, int Total){
        this.mCon=con;
        this.items=items;
        this.mDisplay = Display;
        this.mTotal = Total;
    }

    @Override
    public cViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new cViewHolder(parent, viewType, items);
    }

    @Override
    public void onBindViewHolder(final cViewHolder holder, final int position) {
        // Records the position being bound. Later binds replace it.
        post = position;

        holder.bind(items, position, mDisplay, mTotal);

        View llDelete = holder.itemView.findViewById(R.id.llDelete);
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes only the list entry, not any file on disk. The full refresh is needed so
                // the other cells rebind with their shifted positions.
                items.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        });

        // mImageView is this holder's own view, so each cell opens its own image.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mCon, TouchImageViewActivity.class);
                i.putExtra("url", items.get(position).getImagePath());
                mCon.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public AsymmetricItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions give view type 1 and odd positions give 0, for example position 4 gives
        // 1.
        return position % 2 == 0 ? 1 : 0;
    }

    /**
     * Looks up the element at the position and removes it by value. It then sends the removal, a
     * full change, and a range change from the position to the new list size.
     */
    public void removeItem(int position) {
        items.remove(items.get(position));
        notifyItemRemoved(position);
        notifyDataSetChanged();
        notifyItemRangeChanged(position, items.size());
    }
}
