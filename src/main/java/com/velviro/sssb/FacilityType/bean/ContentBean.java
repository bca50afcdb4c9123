/*
 * Holds a facility's numeric id and name and carries it between screens as a Parcelable;
 * WeiXiuActivity and BYAndWXAddActivity pass it under the extra key content.
 */
package com.velviro.sssb.FacilityType.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设施: the facility whose maintenance records are shown.
 */
public class ContentBean implements Parcelable {
    private int id;
    private String name;

    public ContentBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(name);
    }

    /**
     * Reads the int before the string, mirroring writeToParcel; any other order would misread both
     * fields.
     */
    protected ContentBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * Required by Parcelable; getParcelableExtra and getParcelable reach the constructor above
     * through it.
     */
    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel source) {
            return new ContentBean(source);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
}
