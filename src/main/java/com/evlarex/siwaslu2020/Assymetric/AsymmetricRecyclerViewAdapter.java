package com.evlarex.siwaslu2020.Assymetric;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts an AGVRecyclerViewAdapter into an AsymmetricRecyclerView. Counts, view types, view
 * holders and binding all come from the wrapped adapter, and its change notifications are passed
 * on, so callers can keep notifying the wrapped adapter. The grid takes its columns from the
 * AsymmetricRecyclerView itself, so the context and view arguments are not kept. T is not used;
 * callers write it freely.
 */
public class AsymmetricRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final AGVRecyclerViewAdapter<RecyclerView.ViewHolder> wrapped;

    @SuppressWarnings("unchecked")
    public AsymmetricRecyclerViewAdapter(Context context, AsymmetricRecyclerView recyclerView,
                                         AGVRecyclerViewAdapter<?> wrapped) {
        // Each holder the wrapped adapter makes is only ever handed back to it.
        this.wrapped = (AGVRecyclerViewAdapter<RecyclerView.ViewHolder>) wrapped;
        setHasStableIds(wrapped.hasStableIds());
        wrapped.registerAdapterDataObserver(new ForwardingObserver());
    }

    /** Column span of the item at position, 1 when the item is null. */
    int getColumnSpan(int position) {
        AsymmetricItem item = wrapped.getItem(position);
        return item != null ? item.getColumnSpan() : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    /** Repeats every change of the wrapped adapter on this one. */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(fromPosition, toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
