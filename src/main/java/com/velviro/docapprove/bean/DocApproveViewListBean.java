/*
 * A plain data holder with getters and setters that can travel in an intent as a Parcelable.
 * writeToParcel flattens its four fields, and CREATOR calls the Parcel constructor to restore them
 * on the receiving side.
 */
package com.velviro.docapprove.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The entry handed to DocApproveListActivity: title, picture, tag type and count.
 */
public class DocApproveViewListBean implements Parcelable {
    private String title;
    private int picId;
    private int tagType;
    /**
     * The count is held as a String rather than a number; a null value survives the parcel round
     * trip.
     */
    private String counts;

    public DocApproveViewListBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(title);
        dest.writeInt(picId);
        dest.writeInt(tagType);
        dest.writeString(counts);
    }

    /**
     * Used by CREATOR; the no-argument constructor serves ordinary creation and leaves both ints
     * at 0 and both strings null.
     */
    protected DocApproveViewListBean(Parcel in) {
        title = in.readString();
        picId = in.readInt();
        tagType = in.readInt();
        counts = in.readString();
    }

    public static final Creator<DocApproveViewListBean> CREATOR = new Creator<DocApproveViewListBean>() {
        @Override
        public DocApproveViewListBean createFromParcel(Parcel source) {
            return new DocApproveViewListBean(source);
        }

        @Override
        public DocApproveViewListBean[] newArray(int size) {
            // Returns an array of size null slots, which the parcel machinery fills when reading
            // typed arrays.
            return new DocApproveViewListBean[size];
        }
    };
}
