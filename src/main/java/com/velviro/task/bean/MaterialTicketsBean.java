/*
 * Holds one material ticket as twelve plain fields, seven ints and five strings, with a getter and
 * setter for each. It travels inside TaskBean's parcel, so writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types.
 */
package com.velviro.task.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 领料单, nested in a picking ticket. status: 0 待领料, 1 待审批, 2 待发放, 3 已领料.
 */
public class MaterialTicketsBean implements Parcelable {
    private int id;
    private String materialTicketCode;
    /**
     * Kept as an int, unlike TaskBean's string status; a ticket whose status was never set reads
     * 0.
     */
    private int status;
    /**
     * All three employee ids are ints that default to 0 when never set, so a 0 cannot be told
     * apart from a missing id.
     */
    private int deliveryEmployeeId;
    private int submitEmployeeId;
    private int approveEmployeeId;
    /**
     * Both times are kept as unparsed strings and may be null.
     */
    private String createTime;
    private String endTime;
    private String remarks;
    private int type;
    private String ticketCode;
    private int ticketId;

    public MaterialTicketsBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaterialTicketCode() {
        return materialTicketCode;
    }

    public void setMaterialTicketCode(String materialTicketCode) {
        this.materialTicketCode = materialTicketCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeliveryEmployeeId() {
        return deliveryEmployeeId;
    }

    public void setDeliveryEmployeeId(int deliveryEmployeeId) {
        this.deliveryEmployeeId = deliveryEmployeeId;
    }

    public int getSubmitEmployeeId() {
        return submitEmployeeId;
    }

    public void setSubmitEmployeeId(int submitEmployeeId) {
        this.submitEmployeeId = submitEmployeeId;
    }

    public int getApproveEmployeeId() {
        return approveEmployeeId;
    }

    public void setApproveEmployeeId(int approveEmployeeId) {
        this.approveEmployeeId = approveEmployeeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(materialTicketCode);
        dest.writeInt(status);
        dest.writeInt(deliveryEmployeeId);
        dest.writeInt(submitEmployeeId);
        dest.writeInt(approveEmployeeId);
        dest.writeString(createTime);
        dest.writeString(endTime);
        dest.writeString(remarks);
        // type sits between remarks and ticketCode in the stream; any added field must be placed
        // at the same spot in both methods.
        dest.writeInt(type);
        dest.writeString(ticketCode);
        dest.writeInt(ticketId);
    }

    /**
     * Swapping two adjacent int reads, for example the delivery and submit ids, would silently
     * exchange those values; swapping an int with a string would misread every field after it.
     */
    protected MaterialTicketsBean(Parcel in) {
        id = in.readInt();
        materialTicketCode = in.readString();
        status = in.readInt();
        deliveryEmployeeId = in.readInt();
        submitEmployeeId = in.readInt();
        approveEmployeeId = in.readInt();
        createTime = in.readString();
        endTime = in.readString();
        remarks = in.readString();
        type = in.readInt();
        ticketCode = in.readString();
        ticketId = in.readInt();
    }

    /**
     * TaskBean's readParcelable finds this field by name to rebuild the nested ticket.
     */
    public static final Creator<MaterialTicketsBean> CREATOR = new Creator<MaterialTicketsBean>() {
        @Override
        public MaterialTicketsBean createFromParcel(Parcel source) {
            return new MaterialTicketsBean(source);
        }

        @Override
        public MaterialTicketsBean[] newArray(int size) {
            return new MaterialTicketsBean[size];
        }
    };
}
