/*
 * Carries one material-pick work order's fields between Android components by flattening them into
 * a Parcel and rebuilding them through CREATOR. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, with ints and strings interleaved and the nested
 * employee bean written as a Parcelable. Every lateinit field must be set before writing, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.velviro.worktask.bean

import android.os.Parcel
import android.os.Parcelable

import com.velviro.task.bean.InternalPhotoBean

/**
 * @Description 领料 工單 bean
 */
class MaterialPickTaskMeBean() : Parcelable {

    var approveEmployeeId: Int = 0
    lateinit var createTime: String
    var deliveryEmployeeId: Int = 0
    lateinit var employee: InternalPhotoBean
    lateinit var endTime: String
    var id: Int = 0
    lateinit var materialTicketCode: String
    lateinit var remarks: String
    var status: Int = 0
    var submitEmployeeId: Int = 0
    lateinit var ticketCode: String
    var ticketId: Int = 0
    lateinit var type: String

    /**
     * Reads fields in exactly the sequence writeToParcel writes them; a Parcel stores no field
     * names, so swapping two reads would silently shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        approveEmployeeId = parcel.readInt()
        createTime = parcel.readString()
        deliveryEmployeeId = parcel.readInt()
        // The class loader of InternalPhotoBean lets the Parcel find that type's CREATOR when it
        // rebuilds the nested employee.
        employee = parcel.readParcelable(InternalPhotoBean::class.java.classLoader)
        endTime = parcel.readString()
        id = parcel.readInt()
        materialTicketCode = parcel.readString()
        remarks = parcel.readString()
        status = parcel.readInt()
        submitEmployeeId = parcel.readInt()
        ticketCode = parcel.readString()
        ticketId = parcel.readInt()
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(approveEmployeeId)
        parcel.writeString(createTime)
        parcel.writeInt(deliveryEmployeeId)
        parcel.writeParcelable(employee, flags)
        parcel.writeString(endTime)
        parcel.writeInt(id)
        parcel.writeString(materialTicketCode)
        parcel.writeString(remarks)
        parcel.writeInt(status)
        parcel.writeInt(submitEmployeeId)
        parcel.writeString(ticketCode)
        parcel.writeInt(ticketId)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Android looks up the static CREATOR field, and naming the companion CREATOR makes Kotlin
     * expose it under that name.
     */
    companion object CREATOR : Parcelable.Creator<MaterialPickTaskMeBean> {
        override fun createFromParcel(parcel: Parcel): MaterialPickTaskMeBean {
            return MaterialPickTaskMeBean(parcel)
        }

        override fun newArray(size: Int): Array<MaterialPickTaskMeBean?> {
            return arrayOfNulls(size)
        }
    }
}
