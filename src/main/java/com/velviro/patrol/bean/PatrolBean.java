/*
 * Carries one patrol checklist item in two forms: as the element type of a JSON reply list,
 * through formatPatrolData, and as a Parcelable that can travel in Intents and Bundles. The three
 * string fields are its whole state, and writeToParcel and the Parcel constructor handle them in
 * one fixed order.
 */
package com.velviro.patrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.velviro.common.parsejson.util.JsonResultList;

import java.util.List;

/**
 * 巡查项: one item of a patrol point's checklist.
 */
public class PatrolBean implements Parcelable {
    private String inspectionPointsProjectId;
    private String name;
    private String standard;

    public PatrolBean() {
    }

    public String getInspectionPointsProjectId() {
        return inspectionPointsProjectId;
    }

    public void setInspectionPointsProjectId(String inspectionPointsProjectId) {
        this.inspectionPointsProjectId = inspectionPointsProjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * 格式化巡查项应答 {"code":"1","result":[PatrolBean...]}; no result gives an empty list.
     */
    public static List<PatrolBean> formatPatrolData(String json) {
        // The anonymous TypeToken subclass keeps the generic type JsonResultList<PatrolBean> at
        // runtime, which erasure would otherwise lose.
        return JsonResultList.resultOf(json, new TypeToken<JsonResultList<PatrolBean>>() {
        }.getType());
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(inspectionPointsProjectId);
        dest.writeString(name);
        dest.writeString(standard);
    }

    /**
     * A string written as null is read back as null.
     */
    protected PatrolBean(Parcel in) {
        inspectionPointsProjectId = in.readString();
        name = in.readString();
        standard = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances; newArray
     * supplies arrays of this bean.
     */
    public static final Creator<PatrolBean> CREATOR = new Creator<PatrolBean>() {
        @Override
        public PatrolBean createFromParcel(Parcel source) {
            return new PatrolBean(source);
        }

        @Override
        public PatrolBean[] newArray(int size) {
            return new PatrolBean[size];
        }
    };
}
