/*
 * Holds a patrol category as two strings and lets it pass between screens as a Parcelable, with
 * writeToParcel and the Parcel constructor kept in the same name-then-value order.
 */
package com.velviro.patrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 巡查类别: name is the screen title, value is sent as inspectionCategories.
 */
public class PatrolCategoryBean implements Parcelable {
    private String name;
    private String value;

    public PatrolCategoryBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * Swapping these two reads would silently exchange name and value, since both are plain
     * strings.
     */
    protected PatrolCategoryBean(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    /**
     * Android finds this field by name when unparceling; createFromParcel delegates to the
     * protected constructor above.
     */
    public static final Creator<PatrolCategoryBean> CREATOR = new Creator<PatrolCategoryBean>() {
        @Override
        public PatrolCategoryBean createFromParcel(Parcel source) {
            return new PatrolCategoryBean(source);
        }

        @Override
        public PatrolCategoryBean[] newArray(int size) {
            return new PatrolCategoryBean[size];
        }
    };
}
