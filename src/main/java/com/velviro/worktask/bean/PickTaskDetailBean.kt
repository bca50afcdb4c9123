/*
 * Holds one material line of a material-pick work order, moved between components as a Parcelable
 * and built in bulk from a JSON reply. formatTaskData turns the reply into a list with Gson. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.velviro.worktask.bean

import android.os.Parcel
import android.os.Parcelable

import com.velviro.common.parsejson.util.JsonResultList
import com.velviro.common.util.GsonUtil
import com.velviro.common.util.StringUtils

import com.google.gson.reflect.TypeToken

/**
 * @Description 领料 工單 详情 bean
 */
class PickTaskDetailBean() : Parcelable {

    var cinId: Int = 0
    lateinit var code: String
    var id: Int = 0
    lateinit var materialTicketCode: String
    lateinit var model: String
    lateinit var name: String
    var numbers: Int = 0
    lateinit var remarks: String
    lateinit var unit: String

    /**
     * Reads in the same order writeToParcel writes: an int, a string, an int, three strings, an
     * int, then two strings.
     */
    constructor(parcel: Parcel) : this() {
        cinId = parcel.readInt()
        code = parcel.readString()
        id = parcel.readInt()
        materialTicketCode = parcel.readString()
        model = parcel.readString()
        name = parcel.readString()
        numbers = parcel.readInt()
        remarks = parcel.readString()
        unit = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cinId)
        parcel.writeString(code)
        parcel.writeInt(id)
        parcel.writeString(materialTicketCode)
        parcel.writeString(model)
        parcel.writeString(name)
        parcel.writeInt(numbers)
        parcel.writeString(remarks)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickTaskDetailBean> {
        override fun createFromParcel(parcel: Parcel): PickTaskDetailBean {
            return PickTaskDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<PickTaskDetailBean?> {
            return arrayOfNulls(size)
        }

        /**
         * 格式化 json 数据
         */
        fun formatTaskData(json: String): List<PickTaskDetailBean> {
            // Starts as an empty list, which is what gets returned when StringUtils.isBlank
            // reports the input as blank.
            var list: List<PickTaskDetailBean> = ArrayList<PickTaskDetailBean>()
            if (!StringUtils.isBlank(json)) {
                val jsonResult: JsonResultList<PickTaskDetailBean>?
                jsonResult = GsonUtil.fromJson(json, object : TypeToken<JsonResultList<PickTaskDetailBean>>() {

                }.type)

                // If GsonUtil.fromJson yields null, the !! throws NullPointerException instead of
                // returning an empty list.
                list = jsonResult!!.result
            }

            return list
        }

    }
}
