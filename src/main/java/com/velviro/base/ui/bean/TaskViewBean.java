/*
 * Parcelable row model for the 我的工单 list, carrying the icon, name, count, a per-row flag, and the
 * category and status strings of the tickets the row lists. All six fields go into and come back
 * from a Parcel in one fixed order.
 */
package com.velviro.base.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the 我的工单 list: picture, name, count and the report category/status it lists.
 * isCanShowView is the flag TaskFragment sets per row (0 for 未分配, where dispatching is allowed).
 */
public class TaskViewBean implements Parcelable {
    private int functionPics;
    private String functionName;
    /**
     * Kept as a string and left null until filled in; TaskAdapter shows null as an empty count.
     */
    private String num;
    private int isCanShowView;
    private String functionCategories;
    private String functionStatus;

    public TaskViewBean() {
    }

    public int getFunctionPics() {
        return functionPics;
    }

    public void setFunctionPics(int functionPics) {
        this.functionPics = functionPics;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getIsCanShowView() {
        return isCanShowView;
    }

    public void setIsCanShowView(int isCanShowView) {
        this.isCanShowView = isCanShowView;
    }

    public String getFunctionCategories() {
        return functionCategories;
    }

    public void setFunctionCategories(String functionCategories) {
        this.functionCategories = functionCategories;
    }

    public String getFunctionStatus() {
        return functionStatus;
    }

    public void setFunctionStatus(String functionStatus) {
        this.functionStatus = functionStatus;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(functionPics);
        dest.writeString(functionName);
        dest.writeString(num);
        dest.writeInt(isCanShowView);
        dest.writeString(functionCategories);
        dest.writeString(functionStatus);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same place in both methods, or every later field comes back shifted.
     */
    protected TaskViewBean(Parcel in) {
        functionPics = in.readInt();
        functionName = in.readString();
        num = in.readString();
        isCanShowView = in.readInt();
        functionCategories = in.readString();
        functionStatus = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the bean from a parcel. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<TaskViewBean> CREATOR = new Creator<TaskViewBean>() {
        @Override
        public TaskViewBean createFromParcel(Parcel source) {
            return new TaskViewBean(source);
        }

        @Override
        public TaskViewBean[] newArray(int size) {
            return new TaskViewBean[size];
        }
    };
}
