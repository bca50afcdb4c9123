/*
 * Pairs a drawable resource id with a display name for one work-task entry, and implements
 * Parcelable so instances can be written to and rebuilt from a Parcel.
 */
package com.velviro.worktask.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

public class ViewWorkTaskBean implements Parcelable {
    @DrawableRes
    private int drawableRes;
    private String name;

    public ViewWorkTaskBean(@DrawableRes int drawableRes, String name) {
        this.drawableRes = drawableRes;
        this.name = name;
    }


    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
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
        dest.writeInt(this.drawableRes);
        dest.writeString(this.name);
    }

    public ViewWorkTaskBean() {
    }

    protected ViewWorkTaskBean(Parcel in) {
        this.drawableRes = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<ViewWorkTaskBean> CREATOR = new Creator<ViewWorkTaskBean>() {
        @Override
        public ViewWorkTaskBean createFromParcel(Parcel source) {
            return new ViewWorkTaskBean(source);
        }

        @Override
        public ViewWorkTaskBean[] newArray(int size) {
            return new ViewWorkTaskBean[size];
        }
    };
}
