package com.evlarex.siwaslu2020.Assymetric;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of an asymmetric grid. Besides the usual RecyclerView work it tells the grid which
 * item sits at a position, so the grid can read the item's column span.
 */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract AsymmetricItem getItem(int position);
}
