/*
 * Holds one work ticket as seven strings, a nested employee and an optional nested material
 * ticket. formatTaskData turns a reply into a list of these tickets. writeToParcel and the Parcel
 * constructor let a ticket travel in an Intent, as MaterialPickActivity sends it, and the nested
 * beans are written through their own Parcelable code.
 */
package com.velviro.task.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.velviro.common.parsejson.util.JsonResultList;

import java.util.List;

/**
 * 工单. categories is a TicketCategories value and status a TicketStatus value, both as strings.
 * materialTickets is set only for picking tickets.
 */
public class TaskBean implements Parcelable {
    /**
     * Even the id is a string, so comparisons must use equals rather than numeric checks.
     */
    private String id;
    private String code;
    private String categories;
    private String status;
    private String getTime;
    private String manualId;
    private String context;
    private InternalPhotoBean employee;
    /**
     * Callers must null-check getMaterialTicketsBean, since this field stays null unless the reply
     * included it.
     */
    private MaterialTicketsBean materialTickets;

    public TaskBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getManualId() {
        return manualId;
    }

    public void setManualId(String manualId) {
        this.manualId = manualId;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public InternalPhotoBean getEmployee() {
        return employee;
    }

    public void setEmployee(InternalPhotoBean employee) {
        this.employee = employee;
    }

    public MaterialTicketsBean getMaterialTicketsBean() {
        return materialTickets;
    }

    public void setMaterialTicketsBean(MaterialTicketsBean materialTickets) {
        this.materialTickets = materialTickets;
    }

    /**
     * 格式化工单列表应答 {"code":"1","result":[TaskBean...]}; no result gives an empty list.
     */
    public static List<TaskBean> formatTaskData(String json) {
        // The anonymous TypeToken subclass keeps JsonResultList<TaskBean> at runtime, so the list
        // elements come back as TaskBean.
        return JsonResultList.resultOf(json, new TypeToken<JsonResultList<TaskBean>>() {
        }.getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(categories);
        dest.writeString(status);
        dest.writeString(getTime);
        dest.writeString(manualId);
        dest.writeString(context);
        // writeParcelable stores the class name before the content and writes a null marker for a
        // null bean, so a missing employee or material ticket comes back as null.
        dest.writeParcelable(employee, flags);
        dest.writeParcelable(materialTickets, flags);
    }

    protected TaskBean(Parcel in) {
        id = in.readString();
        code = in.readString();
        categories = in.readString();
        status = in.readString();
        getTime = in.readString();
        manualId = in.readString();
        context = in.readString();
        // The class loader lets readParcelable resolve the class name written above; the reads
        // keep the write order, employee before materialTickets.
        employee = in.readParcelable(InternalPhotoBean.class.getClassLoader());
        materialTickets = in.readParcelable(MaterialTicketsBean.class.getClassLoader());
    }

    /**
     * Intent.getParcelableExtra uses this field to rebuild the ticket.
     */
    public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
        @Override
        public TaskBean createFromParcel(Parcel source) {
            return new TaskBean(source);
        }

        @Override
        public TaskBean[] newArray(int size) {
            return new TaskBean[size];
        }
    };
}
