/*
 * Holds one scheduled date with its id and shift name. formatPlanDateBeanDataList builds these
 * beans from a server reply. As a Parcelable, the bean is passed between components, with
 * writeToParcel and the Parcel constructor handling the three fields in the same order.
 */
package com.velviro.onduty.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.velviro.common.parsejson.util.JsonResultList;

import java.util.List;

/**
 * 排班日期: a planned duty date and its shift.
 */
public class PlanDateBean implements Parcelable {
    private int id;
    private String planDate;
    private String shiftName;

    public PlanDateBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    /**
     * 格式化排班应答 {"code":"1","result":[PlanDateBean...]}; no result gives an empty list.
     */
    public static List<PlanDateBean> formatPlanDateBeanDataList(String json) {
        // The anonymous TypeToken keeps the wrapper's generic argument at runtime, so the parser
        // knows to build PlanDateBean elements; the list itself comes from
        // JsonResultList.resultOf.
        return JsonResultList.resultOf(json, new TypeToken<JsonResultList<PlanDateBean>>() {
        }.getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(planDate);
        dest.writeString(shiftName);
    }

    /**
     * Called by CREATOR; a bean made with the no-argument constructor instead has id 0 and null
     * strings.
     */
    protected PlanDateBean(Parcel in) {
        id = in.readInt();
        planDate = in.readString();
        shiftName = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparcelling, so it must stay public and keep
     * this name.
     */
    public static final Creator<PlanDateBean> CREATOR = new Creator<PlanDateBean>() {
        @Override
        public PlanDateBean createFromParcel(Parcel source) {
            return new PlanDateBean(source);
        }

        @Override
        public PlanDateBean[] newArray(int size) {
            return new PlanDateBean[size];
        }
    };
}
