/*
 * Shows evidence images read-only in an asymmetric grid, and opens the tapped image in the
 * full-screen viewer. When there are more images in total than are displayed, the last displayed
 * cell is dimmed and labelled with the count of the rest. The display and total counts come from
 * the constructor and are applied in each bind. Holders are not recycled, so each cell keeps its
 * own click listener.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.evlarex.siwaslu2020.Assymetric.AGVRecyclerViewAdapter;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricItem;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.TouchImageViewActivity;

import java.util.List;

import ss.com.bannerslider.Slider;

public class AdapterImageView extends AGVRecyclerViewAdapter<AdapterImageView.CustomViewHolder> {

    private Context mCon;
    private final List<ItemImage> items;

    int post;
    private int mDisplay = 0;
    private int mTotal = 0;

    /**
     * Display is the number of cells meant to be shown, and Total is the full image count. Only
     * their difference and Display - 1 are used, in bind.
     */
    public AdapterImageView(Context con, List<ItemImage> items, int Display, int Total){
        this.mCon=con;
        this.items=items;
        this.mDisplay = Display;
        this.mTotal = Total;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_view,parent,false);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {

        holder.bind(items, position, mDisplay, mTotal);

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mCon, TouchImageViewActivity.class);
                i.putExtra("url", items.get(position).getImagePath());
                mCon.startActivity(i);
            }
        });

        // Recycling is off, so a cell's alpha and label are never carried over into another
        // position.
        holder.setIsRecyclable(false);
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
        // Even positions return view type 1 and odd positions return 0.
        return position % 2 == 0 ? 1 : 0;
    }



    class CustomViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageView;
        private final TextView textView;
        GlobalVariable globalVariable = new GlobalVariable();


        public CustomViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.mImageView);
            textView = itemView.findViewById(R.id.tvCount);
        }

        public void bind(List<ItemImage> items, int position, int Display, int Total) {

            // The label text is set on every cell but made visible on only one. For example, Total
            // 7 and Display 4 gives "+3", shown on position 3.
            textView.setText("+" + (Total - Display));

            // The last shown image is dimmed and carries the count of hidden images
            if (Total > Display) {
                if (position == (Display - 1)) {
                    textView.setVisibility(View.VISIBLE);
                    // An alpha of 72 on the 0 to 255 scale dims the image so the count label
                    // stands out.
                    mImageView.setAlpha(72);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                    mImageView.setAlpha(255);
                }
            } else {
                mImageView.setAlpha(255);
                textView.setVisibility(View.INVISIBLE);
            }

            // A path that contains the app folder name is loaded as given. Otherwise it is treated
            // as a bare file name inside the app's evidence folder, under the parent of the files
            // folder.
            if (items.get(position).getImagePath().indexOf(globalVariable.getDir()) != -1) {
                Slider.getImageLoadingService().loadImage(items.get(position).getImagePath(), mImageView);
            } else {
                Slider.getImageLoadingService().loadImage(FacebookSdk.getApplicationContext().getFilesDir().getParentFile().getPath() + "/" + globalVariable.getDir() + "/" + globalVariable.getDirAlatBukti() + "/" + items.get(position).getImagePath(), mImageView);
            }
        }
    }
}
