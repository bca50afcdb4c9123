/*
 * Carries an employee's int id and name, and lets TaskBean parcel it as a nested Parcelable.
 */
package com.velviro.task.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An employee as nested in ticket replies: {"id":1,"name":"张三"}.
 */
public class InternalPhotoBean implements Parcelable {
    private int id;
    private String name;

    public InternalPhotoBean() {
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
     * Reads the int, then the string, as writeToParcel writes them; TaskBean's Parcel constructor
     * reaches this constructor through CREATOR when it reads its employee.
     */
    protected InternalPhotoBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * Found by name through the class loader that TaskBean passes to readParcelable.
     */
    public static final Creator<InternalPhotoBean> CREATOR = new Creator<InternalPhotoBean>() {
        @Override
        public InternalPhotoBean createFromParcel(Parcel source) {
            return new InternalPhotoBean(source);
        }

        @Override
        public InternalPhotoBean[] newArray(int size) {
            return new InternalPhotoBean[size];
        }
    };
}
