package com.evlarex.siwaslu2020.Assymetric;

import android.os.Parcelable;

/**
 * Parcelable so RowInfo can write each item into a Parcel and read it back.
 */
public interface AsymmetricItem extends Parcelable {
    /**
     * @return Int representing column span of item
     */
    int getColumnSpan();

    /**
     * @return Int representing row span of item
     */
    int getRowSpan();
}
