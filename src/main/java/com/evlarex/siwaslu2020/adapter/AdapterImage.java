/*
 * Shows ItemImage entries as cells of an asymmetric grid. Each cell loads its image from a file
 * path and has a delete button and a tap-to-view action. onBindViewHolder wires both actions per
 * position. Delete removes the file from storage and the entry from the shared items list, which
 * also shrinks getItemCount. Tapping opens TouchImageViewActivity with the entry's path.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.evlarex.siwaslu2020.Assymetric.AGVRecyclerViewAdapter;
import com.evlarex.siwaslu2020.Assymetric.AsymmetricItem;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.ItemImage;
import com.evlarex.siwaslu2020.utilities.GlobalVariable;
import com.evlarex.siwaslu2020.utilities.TouchImageViewActivity;

import java.io.File;
import java.util.List;

import ss.com.bannerslider.Slider;

public class AdapterImage extends AGVRecyclerViewAdapter<AdapterImage.CustomViewHolder> {

    private final List<ItemImage> items;
    private Context mCon;
    private int mDisplay = 0;
    private int mTotal = 0;
    int post;

    public AdapterImage(Context ctx, final List<ItemImage> items, int mDisplay, int mTotal) {
        this.mCon = ctx;
        this.items = items;
        this.mDisplay = mDisplay;
        this.mTotal = mTotal;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CustomViewHolder vhi = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.adapter_item, viewGroup, false);
        vhi = new CustomViewHolder(v);

        return vhi;
    }




    @Override
    public void onBindViewHolder(CustomViewHolder holder,final int position) {

        holder.bind(items,position,mDisplay,mTotal);
        holder.itemView.findViewById(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If deleting by path leaves the file in place, a second attempt removes a file of
                // the same name from the app's private files directory.
                File fdelete = new File(items.get(position).getImagePath());
                    fdelete.delete();
                if (fdelete.exists()) {
                    FacebookSdk.getApplicationContext().deleteFile(fdelete.getName());



                }
                // items is the list given to the constructor, so the removal is visible to any
                // other holder of that list; notifyDataSetChanged then rebinds the visible
                // holders, so their listeners pick up the shifted positions.
                items.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        });
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCon, TouchImageViewActivity.class);
                // The stored path, relative or absolute, is passed unchanged under "url".
                intent.putExtra("url", items.get(position).getImagePath());
                mCon.startActivity(intent);
            }
        });
        // Keeping holders out of the recycling pool means each bound view stays with the position
        // and listeners it was bound with.
        holder.setIsRecyclable(false);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder{


        public LinearLayout mllDelete;
        public ImageView mImageView;
        /**
         * Supplies the folder names used to test and resolve image paths in bind.
         */
        GlobalVariable globalVariable = new GlobalVariable();


        public CustomViewHolder(View v) {
            super(v);
            mImageView = (ImageView) itemView.findViewById(R.id.mImageView);
            mllDelete = (LinearLayout) itemView.findViewById(R.id.llDelete);
        }

        public void bind(final List<ItemImage> item, int pos, int mDisplay, int mTotal) {



            // Paths without the app directory are relative to the evidence folder in internal storage
            if(item.get(pos).getImagePath().indexOf(globalVariable.getDir())!=-1) {
                Slider.getImageLoadingService().loadImage(item.get(pos).getImagePath(), mImageView);
            }else{
                // Relative paths are resolved under the parent of the app's files directory,
                // followed by the folder names that GlobalVariable supplies.
                Slider.getImageLoadingService().loadImage(FacebookSdk.getApplicationContext().getFilesDir().getParentFile().getPath()+"/"+
                        globalVariable.getDir()+"/"+
                        globalVariable.getDirAlatBukti()+"/"+
                        item.get(pos).getImagePath(), mImageView);

            }

        }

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
        // Alternates the types: position 0 gives 1, position 1 gives 0 and position 2 gives 1.
        return position % 2 == 0 ? 1 : 0;
    }
}
