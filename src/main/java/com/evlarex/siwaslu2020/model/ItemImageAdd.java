/*
 * Android Parcelable carrying an item id, a list of ItemImage objects and two int counts, so an
 * instance can be passed through a Parcel. writeToParcel writes the fields, and CREATOR calls the
 * protected Parcel constructor to read them back in the same sequence: ItemID, Images,
 * TotalImages, DisplayImages.
 */
package com.evlarex.siwaslu2020.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemImageAdd implements Parcelable {


	private int ItemID;
	private int TotalImages;
	private int DisplayImages;
	private ArrayList<ItemImage> Images;




	public ItemImageAdd() {
	}



	public void setTotalImages(int totalImages) {
	}

	public void setDisplayImages(int displayImages) {
	}


	/**
	 * The parameter order (id, list, totals) differs from the Parcel order, so mixing them up
	 * while editing is easy.
	 */
	public ItemImageAdd(int ItemID, ArrayList<ItemImage> images, int TotalImages, int DisplayImages ) {
		this.ItemID = ItemID;
		this.TotalImages = TotalImages;
		this.DisplayImages = DisplayImages;
		// Stores the caller's list reference, not a copy, so later changes to that list show
		// through getImages.
		Images = images;
	}

	public int getItemID() {
		return ItemID;
	}
	public void setItemID(int ItemID) {
		this.ItemID = ItemID;
	}

	public int getTotalImages() {
		return TotalImages;
	}

	public int getDisplayImages() {
		return DisplayImages;
	}



	public ArrayList<ItemImage> getImages() {
		return Images;
	}
	public void setImages(ArrayList<ItemImage> images) {
		Images = images;
	}


	/**
	 * Returns 0 to report that no special objects such as file descriptors are in the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<ItemImageAdd> CREATOR = new Creator<ItemImageAdd>() {
		@Override
		public ItemImageAdd createFromParcel(Parcel in) {
			return new ItemImageAdd(in);
		}

		@Override
		public ItemImageAdd[] newArray(int size) {
			return new ItemImageAdd[size];
		}
	};

	/**
	 * Reads must follow exactly the write order in writeToParcel; reordering either side shifts
	 * every value after the change.
	 */
	protected ItemImageAdd(Parcel in) {
        ItemID = in.readInt();
        // The unchecked cast assumes writeValue recorded a list, which writeToParcel ensures.
        Images = (ArrayList<ItemImage>) in.readValue(ArrayList.class.getClassLoader());
		TotalImages = in.readInt();
		DisplayImages = in.readInt();
    }

	@Override
	public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(ItemID);
        dest.writeValue(Images);
		dest.writeInt(TotalImages);
		dest.writeInt(DisplayImages);
    }

	@Override
	public String toString() {
		return "ItemList{" +
				"IID=" + ItemID +
				", Images=" + Images +
				", TotalImages=" + TotalImages +
				", DisplayImages=" + DisplayImages +
				'}';
	}
}
