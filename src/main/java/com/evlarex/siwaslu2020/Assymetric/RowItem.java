/*
 * Pairs one AsymmetricItem with its adapter index so the pair can go through a Parcel; CREATOR
 * rebuilds it through the Parcel constructor, which must read the fields in the order
 * writeToParcel writes them.
 */
package com.evlarex.siwaslu2020.Assymetric;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a grid row together with its index in the adapter.
 */
class RowItem implements Parcelable {

    public static final Parcelable.Creator<RowItem> CREATOR = new Parcelable.Creator<RowItem>() {
        @Override
        public RowItem createFromParcel(Parcel parcel) {
            return new RowItem(parcel);
        }

        @Override
        public RowItem[] newArray(int size) {
            return new RowItem[size];
        }
    };

    private final int index;
    private final AsymmetricItem item;

    RowItem(int index, AsymmetricItem item) {
        this.index = index;
        this.item = item;
    }

    /**
     * Reads what writeToParcel writes: the index, then the item.
     */
    RowItem(Parcel parcel) {
        this.index = parcel.readInt();
        // The class loader lets the Parcel find the item's concrete class when the item is read
        // back.
        this.item = parcel.readParcelable(AsymmetricItem.class.getClassLoader());
    }

    int getIndex() {
        return index;
    }

    AsymmetricItem getItem() {
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Keep this order in step with RowItem(Parcel).
        parcel.writeInt(index);
        parcel.writeParcelable(item, flags);
    }
}
