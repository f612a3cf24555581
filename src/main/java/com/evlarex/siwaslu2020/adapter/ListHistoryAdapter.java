/*
 * Fills a ListView of history entries; each row shows a round image, a title, a description, a
 * status badge, a formatted date and a time. getView reuses recycled rows through a ViewHolder
 * tag, then builds a round badge from the title's initials, which Picasso uses as the placeholder.
 * It loads the photo path or falls back to the title text as the path. The status strip is hidden
 * only for entries whose status is Live.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.History;
import com.evlarex.siwaslu2020.utilities.RoundedTransformation;
import com.evlarex.siwaslu2020.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListHistoryAdapter extends ArrayAdapter<History> {

    protected static final String TAG = "ListHistoryAdapter";
    List<History> items;

    String Dari="";

    int color;
    String mTglInput;

    private String[] imageUrls;
    Context context;
    Bitmap decodedImage;

    public ListHistoryAdapter(Context context, int textViewResourceId,
                              List<History> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.imageUrls = imageUrls;
        this.items = objects;
    }

    /**
     * Caches a row's child views so that a recycled row can be rebound without repeating the
     * findViewById lookups.
     */
    private class ViewHolder {
        ImageView mivFotoColl;
        TextView mtvTitle;
        TextView mtvDeskripsi;
        TextView mtvTanggal;
        TextView mtvTime;

        LinearLayout mllStatus;
        TextView mtvStatus;
        TextView mtvQty;
        TextView text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.context = context;
        this.imageUrls = imageUrls;

        final History item = getItem(position);

        ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // The row is inflated with no parent, so the root's layout parameters from the XML are
            // ignored.
            convertView = inflater.inflate(R.layout.list_item_history, null);

            holder = new ViewHolder();

            holder.mivFotoColl = (ImageView) convertView.findViewById(R.id.list_image_coll);
            holder.mtvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.mtvDeskripsi = (TextView) convertView.findViewById(R.id.tvDeskripsi);
            holder.mtvTanggal = (TextView) convertView.findViewById(R.id.tvTanggal);
            holder.mtvTime = (TextView) convertView.findViewById(R.id.tvTime);

            holder.mllStatus = (LinearLayout) convertView.findViewById(R.id.llStatus);
            holder.mtvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            convertView.setTag(holder);
            
        } else
            holder = (ViewHolder) convertView.getTag();
        
        color = Color.rgb(150, 154, 166);

        // Initials of the first two words of the title
        final String[] words = item.getTittle().trim().split(" +");
        // Trimming first stops a leading space from producing an empty first word, and the regex
        // splits on runs of spaces. For example, "Form Report" gives one as "Form" and two as "R",
        // so the badge reads "FR". A one-word title gives a single letter, and a blank title
        // splits into one empty word and shows "N/A".
        final String one = words[0];
        final String two = words.length > 1 ? words[1].substring(0, 1) : "";
        String mTextImage = one.isEmpty() ? "N/A" : one.substring(0, 1) + two;


        // The size is read in pixels, which is the unit TextDrawable's fontSize expects.
        final int fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.history_text);

        // buildRound draws the text centred on a filled circle of the given colour.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .useFont(Typeface.SANS_SERIF)
                .fontSize(fontSize) /* size in px */
                .bold()
                .endConfig()
                .buildRound(mTextImage, color);


        // An empty photo value or the literal text "null" means there is no photo. In that case
        // the title is passed as the path when it has text, and a null path makes Picasso skip the
        // request and keep the badge placeholder.
        if(item.getFoto().equals("") || item.getFoto().equals("null")){
            Picasso.with(context).load(item.getTittle().trim().isEmpty() ? (String) null : item.getTittle()).placeholder(drawable)
                    .transform(new RoundedTransformation(50, 8))
                    .resize(500, 500)
                    .into(holder.mivFotoColl);
        } else {
            // If building the request throws, the stack trace is printed and the title is tried as
            // the path instead, still with the badge placeholder.
            try {
                Picasso.with(context)
                        .load(item.getFoto())
                        .placeholder(drawable)
                        .transform(new RoundedTransformation(50, 8))
                        .resize(500,500)
                        .into(holder.mivFotoColl);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context)
                        .load(item.getTittle())
                        .placeholder(drawable)
                        .transform(new RoundedTransformation(50, 8))
                        .resize(500,500)
                        .into(holder.mivFotoColl);
            }
        }


        // A Live status hides the status strip; any other status shows it with the status text.
        if (item.getStatus().equals("Live")) {
            holder.mllStatus.setVisibility(View.GONE);
            holder.mtvStatus.setText(item.getStatus());
        }else {
            holder.mllStatus.setVisibility(View.VISIBLE);
            holder.mtvStatus.setText(item.getStatus());
        }

        holder.mtvTitle.setText(item.getTittle());
        holder.mtvDeskripsi.setText(item.getDeskripsi());
        holder.mtvStatus.setText(item.getStatus());
        holder.mtvTanggal.setText(Utils.dateformat(item.getTanggal(),"dd MMMM yyyy"));
        // Takes characters 10 to 15 of the date string, for example " 14:35" from a yyyy-MM-dd
        // HH:mm:ss value; a shorter string throws StringIndexOutOfBoundsException.
        holder.mtvTime.setText(item.getTanggal().substring(10,16));

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
