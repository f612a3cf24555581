/*
 * Lays out sectioned data as list rows. Each section key of each map in items becomes one header
 * row, followed by enough rows of numberOfCols cells to hold its ModelData entries. getCount
 * rebuilds three lookup structures: the header positions, each section's header offset and each
 * section's position range. getView, getItem and getItemTypeAtPosition read these, so getCount
 * must have run for the current items before positions are resolved. getItem cuts one row's slice
 * from a section's list. getView shows a header title or one cell per column, loading the entry's
 * image with Picasso and tagging each cell with its row and column for the shared click listener.
 */
package com.evlarex.siwaslu2020.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.model.ModelData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Aaps5bViewPagerAdapter extends ArrayAdapter<Map<String, List<ModelData>>> {

    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    int numberOfCols;
    LayoutInflater layoutInflater;
    View.OnClickListener mItemClickListener;
    long percen;
    List<ModelData> list;
    /**
     * Header row positions stored as decimal strings, matched by isHeaderPosition.
     */
    List<String> headerPositions = new ArrayList<>();
    Map<String, String> sectionHeaderTitles;
    /**
     * Section key to an inclusive "start,end" range, where start is the header row and end is the
     * section's last row; entries keep getCount's walk order.
     */
    Map<String, String> itemTypePositionsMap = new LinkedHashMap<>();
    /**
     * Section key to its header row position, used to turn a list position into a row index inside
     * the section.
     */
    Map<String, Integer> offsetForItemTypeMap = new LinkedHashMap<>();


    public Aaps5bViewPagerAdapter(Context context, int resource, List<Map<String, List<ModelData>>> items,
                                  Map<String, String> sectionHeaderTitles, int numberOfCols, View.OnClickListener itemClickListener) {
        super(context, resource, items);
        this.items = items;
        this.numberOfCols = numberOfCols;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mItemClickListener = itemClickListener;
        this.sectionHeaderTitles = sectionHeaderTitles;
    }

    public Aaps5bViewPagerAdapter(Context context, int resource, List<Map<String, List<ModelData>>> items, int numberOfCols,
                                  View.OnClickListener itemClickListener) {
        // Passes no title map, so each header shows its raw section key.
        this(context, resource,items,(Map<String, String>)null,numberOfCols,itemClickListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isHeaderPosition(position)) {
            View headerLayout = layoutInflater.inflate(R.layout.grid_header_view, null);
            TextView headerText = (TextView) headerLayout.findViewById(R.id.headerText);
            String section = getItemTypeAtPosition(position);

            headerText.setText(getHeaderForSection(section));
            System.out.println("getHeaderForSection(section) : " + getHeaderForSection(section));
            return headerLayout;
        } else {
            LinearLayout rowLayout = (LinearLayout) layoutInflater.inflate(R.layout.row_item, null);
            Map<String, List<ModelData>> map = getItem(position);
            System.out.println("getItemTypeAtPosition(position) : " + getItemTypeAtPosition(position));
            System.out.println("map : " + map);
            // The map from getItem holds only this row's slice under its section key, so list has
            // at most numberOfCols entries.
            list = map.get(getItemTypeAtPosition(position));

            // Cells past the row's entries are still added but invisible and unclickable, so a
            // short last row keeps the column widths of full rows: with 7 entries across 3
            // columns, the third row has one visible cell and two hidden ones.
            for (int i = 0; i < numberOfCols; i++) {
                ModelData itemData;
                FrameLayout itemLayout = (FrameLayout) layoutInflater.inflate(R.layout.grid_item_foto, rowLayout, false);
                if (i < list.size()) {
                    itemData = list.get(i);
                    if (itemLayout != null) {
                        //change the icon and text
                        ImageView image = (ImageView) itemLayout.findViewWithTag("image");

                        Picasso .with(getContext())
                                .load(list.get(i).getAlatBukti())//load image from its path or URL
                                .placeholder(R.drawable.nopic) //show nopic image while the image is loading
                                .centerCrop()
                                .fit()
                                .into(image,new Callback(){

                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });


                        TextView subHeader = (TextView) itemLayout.findViewWithTag("subHeader");


                        subHeader.setText(list.get(i).getNamaFile());
                        // Row and column tags let the shared listener find the tapped entry:
                        // getItem(row) gives the row slice and col indexes into it.
                        itemLayout.setTag(R.id.row, position);
                        itemLayout.setTag(R.id.col, i);
                        itemLayout.setOnClickListener(mItemClickListener);
                    }
                } else {
                    if (itemLayout != null) {
                        itemLayout.setVisibility(View.INVISIBLE);
                        itemLayout.setOnClickListener(null);
                    }
                }
                rowLayout.addView(itemLayout);
            }

            return rowLayout;
        }
    }



    @Override
    public int getCount() {
        int count = 0;
        headerPositions.clear();
        offsetForItemTypeMap.clear();
        itemTypePositionsMap.clear();
        for (Map<String, List<ModelData>> map : items) {
            for (String sectionHeader : map.keySet()) {
                List<ModelData> dataItems = map.get(sectionHeader);
                // Ceiling of size divided by numberOfCols: with 3 columns, 7 entries give 7/3+1 =
                // 3 rows and 6 entries give 2.
                int sectionRows = dataItems.size() % numberOfCols == 0 ?
                        dataItems.size() / numberOfCols : dataItems.size() / numberOfCols + 1;
                // Empty sections get no header and no range, so they take no positions and
                // getItemTypeAtPosition never returns them.
                if (sectionRows > 0) {
                    //get the count of items for that category
                    headerPositions.add(String.valueOf(count));
                    // A section key that appears again in a later map replaces the earlier offset
                    // and range, though both sections still add to count.
                    offsetForItemTypeMap.put(sectionHeader, count);
                    itemTypePositionsMap.put(sectionHeader, count + "," + (count + sectionRows));
                    // The extra 1 is the header row: a 3-row section with its header at 0 spans
                    // 0..3, and the next header lands at 4.
                    count += sectionRows + 1;
                } else {
                    count += sectionRows;
                }
            }
        }
        return count;
    }

    @Override
    public Map<String, List<ModelData>> getItem(int position) {
        // Header rows carry no data, so null is returned for them.
        if (!isHeaderPosition(position)) {
            String itemType = getItemTypeAtPosition(position);
            List<ModelData> list = null;
            for (Map<String, List<ModelData>> listMap : items) {
                // The first map that contains the key supplies the section's list.
                if (listMap.containsKey(itemType)) {
                    list = listMap.get(itemType);
                    break;
                }
            }
            if (list != null) {
                //get the actual position of the item in that category.
                int rowInSection = position - getOffsetForItemType(itemType) - 1;
                int startPosition = (numberOfCols * rowInSection);
                // The end is clamped to the list size so the last row can be short: 7 entries, 3
                // columns and row 2 give subList(6, 7).
                list = list.subList(startPosition, (startPosition + numberOfCols) < list.size() ?
                        startPosition + numberOfCols : list.size());
                Map<String, List<ModelData>> itemMap = new HashMap<>();
                itemMap.put(itemType, list);
                return itemMap;
            }
            return null;
        }
        return null;
    }

    public String getItemTypeAtPosition(int position) {
        String itemType = "Unknown";
        // Ranges never overlap, so the first match is the only one; a position outside every range
        // leaves "Unknown".
        for (String itemTypeKey : itemTypePositionsMap.keySet()) {
            String positionInfo = itemTypePositionsMap.get(itemTypeKey);
            String[] positions = positionInfo.split(",");
            int start = Integer.valueOf(positions[0]);
            int end = Integer.valueOf(positions[1]);
            // Both ends are inclusive, so a header position also maps to its section, which
            // getView needs for the header title.
            if (position >= start && position <= end) {
                itemType = itemTypeKey;
                break;
            }
            System.out.println("itemType : " + itemType);
        }
        return itemType;
    }




    public int getOffsetForItemType(String itemType) {
        Integer offset = offsetForItemTypeMap.get(itemType);
        return offset;
    }


    public boolean isHeaderPosition(int position) {
        // Compares string forms because headerPositions stores strings.
        if (headerPositions.contains(String.valueOf(position))) {
            return true;
        } else
            return false;
    }

    private String getHeaderForSection(String section) {
        // Without a title map the key itself is shown; with one, a key that has no title gives
        // null, which the TextView shows as empty.
        return sectionHeaderTitles != null ? sectionHeaderTitles.get(section) : section;
    }
}
