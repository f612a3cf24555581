/*
 * Shows a vertical list of image groups, and each row holds its own three-column asymmetric grid.
 * The row's holder sets up the nested grid once, when the row is created. onBindViewHolder then
 * builds a new child adapter from that row's ItemImageAdd, using its images and its own display
 * and total counts, and wraps it for the asymmetric grid. The holder reads the context passed to
 * the constructor, so that context must be set before any row is created.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerView;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricRecyclerViewAdapter;
import com.evlarex.siwaslu2020.Assymetric.Utils;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.ItemImageAdd;
import com.evlarex.siwaslu2020.utilities.SpacesItemDecoration;

import java.util.List;

public class AddFormAdapter extends RecyclerView.Adapter<AddFormAdapter.MyViewHolder> {

    private Context mCon;
    private List<ItemImageAdd> mItemList;
    private int mDisplay = 0;
    private int mTotal = 0;

    /**
     * Inner rather than static because it reads the enclosing adapter's context to convert dp
     * values and load dimensions.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AsymmetricRecyclerView recyclerView;

        public MyViewHolder(View view) {
            super(view);
            recyclerView = (AsymmetricRecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setRequestedColumnCount(3);
            recyclerView.setDebugging(true);
            recyclerView.setRequestedHorizontalSpacing(Utils.dpToPx(AddFormAdapter.this.mCon, 3.0F));
            // The decoration is added here rather than in binding so that a recycled holder keeps
            // exactly one spacing decoration; adding it on every bind would stack the insets.
            recyclerView.addItemDecoration(new SpacesItemDecoration(AddFormAdapter.this.mCon.getResources().getDimensionPixelSize(R.dimen._2sdp)));
        }
    }


    public AddFormAdapter(Context con, List<ItemImageAdd> itemList, int displayImages, int totalImages) {
        this.mCon = con;
        this.mItemList = itemList;
        this.mDisplay = displayImages;
        this.mTotal = totalImages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_form, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ItemImageAdd item = mItemList.get(position);

        // A new child adapter is built on every bind, so a recycled row never keeps the previous
        // item's images.
        AddChildAdapter childAdapter = new AddChildAdapter(mCon, item.getImages(), item.getDisplayImages(), item.getTotalImages());
        holder.recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(mCon, holder.recyclerView, childAdapter));
        holder.recyclerView.invalidate();
        childAdapter.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
