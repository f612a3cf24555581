/*
 * Holds one laid-out row: its height, the items placed in it with their indices, and the leftover
 * space, and lets a row travel through a Parcel. writeToParcel and the Parcel constructor must use
 * the same field order, since the reader pulls values back in sequence.
 */
package com.evlarex.siwaslu2020.Assymetric;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

class RowInfo implements Parcelable {

    public static final Parcelable.Creator<RowInfo> CREATOR = new Parcelable.Creator<RowInfo>() {
        @Override
        public RowInfo createFromParcel(Parcel parcel) {
            return new RowInfo(parcel);
        }

        @Override
        public RowInfo[] newArray(int size) {
            return new RowInfo[size];
        }
    };
    private final int rowHeight;
    private final List<RowItem> items;
    private final float spaceLeft;

    public RowInfo(int rowHeight, List<RowItem> items, float spaceLeft) {
        this.rowHeight = rowHeight;
        this.items = items;
        this.spaceLeft = spaceLeft;
    }

    /**
     * Reads in the exact order writeToParcel wrote: height, space left, item count, then an index
     * and item pair per entry; reordering either side corrupts every later value.
     */
    public RowInfo(Parcel parcel) {
        this.rowHeight = parcel.readInt();
        this.spaceLeft = parcel.readFloat();

        int size = parcel.readInt();
        this.items = new ArrayList<RowItem>();

        // The AsymmetricItem class loader is passed so readParcelable can find the concrete item
        // class when rebuilding each entry.
        ClassLoader classLoader = AsymmetricItem.class.getClassLoader();

        for (int i = 0; i < size; i++) {
            this.items.add(new RowItem(parcel.readInt(), parcel.<AsymmetricItem>readParcelable(classLoader)));
        }
    }

    public List<RowItem> getItems() {
        return items;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public float getSpaceLeft() {
        return spaceLeft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.rowHeight);
        parcel.writeFloat(this.spaceLeft);
        parcel.writeInt(this.items.size());

        for (RowItem item : this.items) {
            parcel.writeInt(item.getIndex());
            // Flags 0 are passed for the nested item, so it is written as a plain value.
            parcel.writeParcelable(item.getItem(), 0);
        }
    }
}
