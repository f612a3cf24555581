/*
 * Fills list_item_notif rows from Notif items, reusing the ViewHolder kept in a recycled view's
 * tag and inflating only when no view is supplied. On every bind, Picasso loads the launcher
 * drawable through RoundedTransformation and reports the outcome to a callback. The row's text
 * views receive the title, the description, the formatted date and a time cut from the date
 * string.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.Notif;
import com.evlarex.siwaslu2020.utilities.RoundedTransformation;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for Notif rows. It has no status marker. A Notif carries no image, so each row shows the
 * launcher icon.
 */
public class ListNotifAdapter extends ArrayAdapter<Notif> {
    protected static final String TAG = "ListNotifAdapter";
    private String[] imageUrls;
    Context context;
    int color;
    String mTglInput,Dari="";
    List<Notif> items;

    public ListNotifAdapter(Context context, int resourceId, List<Notif> items) {
        super(context, resourceId, items);
        this.context = context;
        this.imageUrls = imageUrls;
        this.items = items;
    }

    /*private view holder class*/
    private class ViewHolder {
        ImageView mivFotoColl;
        TextView mtvTitle,mtvQty,mtvDeskripsi,mtvTanggal,mtvTime,text;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        this.context = context;
        this.imageUrls = imageUrls;

        Notif rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // Holder views are looked up once, when the row is inflated, and are reused on later binds
        // of the same view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_notif, null);
            holder = new ViewHolder();
            holder.mivFotoColl = (ImageView) convertView.findViewById(R.id.list_image_coll);
            holder.mtvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.mtvDeskripsi = (TextView) convertView.findViewById(R.id.tvDeskripsi);
            holder.mtvTanggal = (TextView) convertView.findViewById(R.id.tvTanggal);
            holder.mtvTime = (TextView) convertView.findViewById(R.id.tvTime);
            /*adding a holder to the tag*/
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The launcher drawable doubles as placeholder, and the image is resized to 500 by 500
        // pixels. Picasso's into replaces any request still pending for this ImageView, so a
        // recycled row gets no stale image.
        Picasso.with( context )
                .load(R.drawable.ic_launcher)
                .placeholder(R.drawable.ic_launcher)
                .transform(new RoundedTransformation(20, 8))
                .resize(500,500).into(holder.mivFotoColl, imageLoadCallback);

        /*setting the title, description, date and time*/;
        holder.mtvTitle.setText(rowItem.getTittle());
        holder.mtvDeskripsi.setText(rowItem.getDeskripsi());
        holder.mtvTanggal.setText(Utils.dateformat(rowItem.getTanggal(),"dd MMMM yyyy"));
        // As in the history rows, characters 10 to 15 of the date become the time, so the date
        // must be at least 16 characters long.
        holder.mtvTime.setText(rowItem.getTanggal().substring(10,16));

        return convertView;
    }

    /**
     * Both outcomes are only written to the error log under TAG, and neither changes the row.
     */
    Callback imageLoadCallback = new Callback() {
        @Override
        public void onSuccess() {
            Log.e(TAG, "Success Image Load  ");
        }

        @Override
        public void onError() {
            Log.e(TAG, "Error Image Load  ");
        }
    };

    /**
     * Every notification row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }
}
