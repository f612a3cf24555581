/*
 * Describes one image entry for an asymmetric grid and makes it movable as an Android Parcel. The
 * constructor sets id, path and name, and setters later adjust span and position. writeToParcel
 * and the Parcel constructor carry all six fields in one fixed order, which CREATOR relies on to
 * rebuild an instance.
 */
package com.evlarex.siwaslu2020.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlarex.siwaslu2020.Assymetric.AsymmetricItem;

/**
 * One photo in an image grid: its path (absolute, or a bare file name in the evidence folder),
 * its file name, its grid span (1x1 unless set) and its position.
 */
public class ItemImage implements AsymmetricItem {

    private int id;
    private String imagePath;
    private String imageName;
    /**
     * Spans start at 1, so an item that is never resized takes one cell; the setters accept 0 or
     * negatives unchecked.
     */
    private int columnSpan = 1;
    private int rowSpan = 1;
    private int position;

    public ItemImage(int id, String imagePath, String imageName) {
        this.id = id;
        this.imagePath = imagePath;
        this.imageName = imageName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ItemImage(Parcel in) {
        // Reading out of step shifts every later value; for example, reading imageName before
        // imagePath swaps the two.
        id = in.readInt();
        imagePath = in.readString();
        imageName = in.readString();
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        position = in.readInt();
    }

    /**
     * The platform calls this Parcelable.Creator, reached through AsymmetricItem, to rebuild items
     * from a Parcel.
     */
    public static final Creator<ItemImage> CREATOR = new Creator<ItemImage>() {
        @Override
        public ItemImage createFromParcel(Parcel in) {
            return new ItemImage(in);
        }

        @Override
        public ItemImage[] newArray(int size) {
            return new ItemImage[size];
        }
    };

    public String getImagePath() {
        return imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imagePath);
        dest.writeString(imageName);
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }
}
