/*
 * Holds a menu entry's drawable id, name and default class, set only by the public constructor
 * since there are no setters, and carries them across components as a Parcelable.
 */
package com.velviro.outunit.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

/**
 * One 外委单位 menu item: picture, name and the default class its photo report is filed under.
 */
public class ViewOutUnitBean implements Parcelable {
    @DrawableRes
    private int drawableRes;
    private String name;
    private String defaultClass;

    public ViewOutUnitBean(@DrawableRes int drawableRes, String name, String defaultClass) {
        this.drawableRes = drawableRes;
        this.name = name;
        this.defaultClass = defaultClass;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getName() {
        return name;
    }

    public String getDefaultClass() {
        return defaultClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(drawableRes);
        dest.writeString(name);
        dest.writeString(defaultClass);
    }

    /**
     * Called by CREATOR to rebuild an entry; it bypasses the public constructor, so no annotation
     * check applies to the restored id.
     */
    protected ViewOutUnitBean(Parcel in) {
        drawableRes = in.readInt();
        name = in.readString();
        defaultClass = in.readString();
    }

    /**
     * Android locates this static CREATOR by name to unparcel entries; newArray returns an array
     * of nulls for typed-array reads.
     */
    public static final Creator<ViewOutUnitBean> CREATOR = new Creator<ViewOutUnitBean>() {
        @Override
        public ViewOutUnitBean createFromParcel(Parcel source) {
            return new ViewOutUnitBean(source);
        }

        @Override
        public ViewOutUnitBean[] newArray(int size) {
            return new ViewOutUnitBean[size];
        }
    };
}
