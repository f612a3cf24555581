/*
 * Fills a ListView of news items; each row shows a photo, a title, an HTML description, a
 * formatted date and the time part of the same timestamp. getView inflates a row only when there
 * is none to recycle and caches its child views in a ViewHolder stored as the view's tag. It then
 * sets every field on each call, so a reused row does not keep the previous item's data.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.Berita;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ListBeritaAdapter extends ArrayAdapter<Berita> {

    protected static final String TAG = "ListBeritaAdapter";
    List<Berita> items;

    String Dari="";

    int color;
    String mTglInput;

    private String[] imageUrls;
    Context context;
    Bitmap decodedImage;

    public ListBeritaAdapter(Context context, int textViewResourceId,
                             List<Berita> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.imageUrls = imageUrls;
        this.items = objects;
    }

    /**
     * Holds the child views of one row so that findViewById runs once per inflated row rather than
     * on every bind.
     */
    private class ViewHolder {
        ImageView mivFotoColl,mivimg;
        TextView mtvTitle;
        TextView mtvDeskripsi;
        TextView mtvTanggal;
        TextView mtvTime;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.context = context;
        this.imageUrls = imageUrls;

        final Berita item = getItem(position);

        ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // The row is inflated without a parent, so layout parameters declared on the row's
            // root are not applied.
            convertView = inflater.inflate(R.layout.list_item_berita, null);

            holder = new ViewHolder();
            holder.mtvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.mtvDeskripsi = (TextView) convertView.findViewById(R.id.tvDeskripsi);
            holder.mtvTanggal = (TextView) convertView.findViewById(R.id.tvTanggal);
            holder.mtvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.mivimg = (ImageView) convertView.findViewById(R.id.ivimg);
            convertView.setTag(holder);
            
        } else
            holder = (ViewHolder) convertView.getTag();

        // Photos stored inside the app's own directory are loaded as local files
        if (item.getfoto().indexOf(MainActivity.gb.getPackageName()) != -1) {
            Log.d("gjagjag", "gakgja");
            Log.d("gjagjag", item.getfoto());
            File imgFile;
            imgFile = new File(item.getfoto());
            // Picasso loads asynchronously; the placeholder shows until the image decodes, and fit
            // with centerCrop scales it to the image view's measured size.
            Picasso.with(context).load(imgFile).placeholder(R.drawable.nopic).centerCrop().fit().into(holder.mivimg);

        } else {
            Picasso.with(context).load(item.getfoto()).placeholder(R.drawable.nopic).fit().centerCrop().into(holder.mivimg);

        }

        holder.mtvTitle.setText(item.getnama());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and above take a mode flag; compact mode separates block elements with single
            // line breaks.
            holder.mtvDeskripsi.setText(Html.fromHtml(item.getdetail(),Html.FROM_HTML_MODE_COMPACT));

        } else {
            holder.mtvDeskripsi.setText(Html.fromHtml(item.getdetail()));

        }

        holder.mtvTanggal.setText(Utils.dateformat(item.getinputtgl(),"dd MMMM yyyy"));
        // Takes characters 10 to 15 of the timestamp; for a value shaped yyyy-MM-dd HH:mm:ss that
        // is the separator plus HH:mm, giving for example " 14:35". A string shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        holder.mtvTime.setText(item.getinputtgl().substring(10,16));

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
