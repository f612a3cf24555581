/*
 * Binds History rows into a list. Each row reuses a recycled view, or inflates
 * list_item_history_master and keeps its child views in a ViewHolder stored as the view's tag. The
 * row picture is the History photo loaded by Picasso, shown over a round initials badge built from
 * the title. When there is no photo, the badge is shown alone. A status of "1" shows the success
 * block and any other status the danger block, and both the date text and the time text come from
 * getTanggal.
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

public class ListHistoryMasterAdapter extends ArrayAdapter<History> {
    protected static final String TAG = "ListHistoryMasterAdapter";
    private String[] imageUrls;
    Context context;
    Bitmap decodedImage;
    int color;
    String mTglInput,Dari="";
    List<History> items;

    public ListHistoryMasterAdapter(Context context, int resourceId, List<History> items) {
        super(context, resourceId, items);
        this.context = context;
        this.imageUrls = imageUrls;
        this.items = items;
    }

    /*private view holder class*/
    private class ViewHolder {
        ImageView mivFotoColl;
        TextView mtvTitle,mtvDeskripsi,mtvTanggal,mtvTime;
        LinearLayout mllsukses,mlldanger;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        this.context = context;
        this.imageUrls = imageUrls;

        History rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // A view is inflated only when there is none to recycle. A recycled view already carries
        // its ViewHolder, so findViewById runs once per row view instead of on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_history_master, null);
            holder = new ViewHolder();
            holder.mivFotoColl = (ImageView) convertView.findViewById(R.id.list_image_coll);
            holder.mtvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.mtvDeskripsi = (TextView) convertView.findViewById(R.id.tvDeskripsi);
            holder.mtvTanggal = (TextView) convertView.findViewById(R.id.tvTanggal);
            holder.mtvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.mllsukses = (LinearLayout) convertView.findViewById(R.id.llsukses);
            holder.mlldanger = (LinearLayout) convertView.findViewById(R.id.lldanger);
            /*adding a holder to the tag*/
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /*fixed grey background for the initials*/
        color = Color.rgb(150,154,166);

        /*get first letter of the first two words of the title*/
        String[] splitted = rowItem.getTittle().trim().split("\\s+");
        // The title is trimmed and split on runs of whitespace, so "Rapat  Umum Daerah" gives "RU"
        // and "Rapat" gives "R". A blank title still splits to one empty string, which leaves the
        // badge text as "N/A". A null title throws.
        String firstLetter = splitted[0];
        String andLetter = "";
        if (splitted.length>1){
            andLetter = splitted[1].substring(0,1);
        }
        String myletter = "N/A";
        if(!firstLetter.isEmpty()) {
            myletter = firstLetter.substring(0, 1) + andLetter;
        }

        /*creating a TextDrawable and providing the initial to get a letter in the image*/
        final int size = getContext().getResources().getDimensionPixelSize(R.dimen.history_text);
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .useFont(Typeface.SANS_SERIF)
                .fontSize(size) /* size in px */
                .bold()
                .endConfig()
                .buildRound(myletter , color);

        // A photo value of "" or the literal text "null" counts as no photo, and a null value
        // throws.
        if (!rowItem.getFoto().equals("")&&!rowItem.getFoto().equals("null")){
            try{
                // Picasso shows the initials badge until the photo arrives, resizes the photo to
                // 500 by 500 pixels and passes it through RoundedTransformation.
                Picasso.with( context )
                        .load( rowItem.getFoto())
                        .placeholder(drawable)
                        .transform(new RoundedTransformation(50, 8))
                        .resize(500,500).into(holder.mivFotoColl);
            }catch (Exception e){
                /*log exception*/
                e.printStackTrace();
                Picasso.with( context )
                        .load( rowItem.getTittle())
                        .placeholder(drawable)
                        .transform(new RoundedTransformation(50, 8))
                        .resize(500,500).into(holder.mivFotoColl);
            }
        }else{
            // Cancelling matters on a recycled row. A request still pending from the row's
            // previous item would otherwise finish later and cover this badge with the wrong
            // photo.
            Picasso.with( context ).cancelRequest(holder.mivFotoColl);
            holder.mivFotoColl.setImageDrawable(drawable);
        }

        // Only the exact string "1" selects the success block, and every other value, empty
        // included, selects the danger block. Both visibilities are set each time because a
        // recycled view keeps whatever the last item left.
        if (rowItem.getStatus().equals("1")){
            holder.mllsukses.setVisibility(View.VISIBLE);
            holder.mlldanger.setVisibility(View.GONE);
        }else{
            holder.mllsukses.setVisibility(View.GONE);
            holder.mlldanger.setVisibility(View.VISIBLE);
        }

        /*setting the title, description, date and time*/;
        holder.mtvTitle.setText(rowItem.getTittle());
        holder.mtvDeskripsi.setText(rowItem.getDeskripsi());
        holder.mtvTanggal.setText(Utils.dateformat(rowItem.getTanggal(),"dd MMMM yyyy"));
        // Characters 10 to 15 of the date are shown as the time, so "2020-01-05 13:45:00" shows "
        // 13:45" with its leading space. A date shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        holder.mtvTime.setText(rowItem.getTanggal().substring(10,16));

        return convertView;
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }
}
