/*
 * Holds one manual item (id, class id, name, url and creation date) and builds a list of them from
 * a server reply. formatMessageData copies these five fields from each element of the result array
 * into a new instance, in array order.
 */
package com.velviro.cloudtraining.activity;

import com.velviro.common.util.CtJsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个小项的内容实体类
 */
public class OperationManualContentModel {
    private int id;
    private int classId;
    /**
     * Kept as the string the reply holds; nothing here parses it.
     */
    private String createDate;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 手册内容信息
     */
    public static List<OperationManualContentModel> formatMessageData(JSONObject json) {
        // 15 is an initial capacity, not a limit.
        List<OperationManualContentModel> mstList = new ArrayList<OperationManualContentModel>(15);
        if (json != null) {
            JSONArray msgArray;
            try {
                // getJSONArray throws when result is missing or is not an array; the catch then
                // logs the error and the empty list is returned. A null json skips parsing
                // entirely.
                msgArray = json.getJSONArray("result");
                if (msgArray != null && msgArray.length() > 0) {
                    // Each field is read from its own element lookup. A non-object element throws
                    // and ends the loop, and the items already added are kept.
                    for (int i = 0; i < msgArray.length(); i++) {
                        OperationManualContentModel bean = new OperationManualContentModel();
                        bean.setId(CtJsonTool.GetIntegerFromJSON(msgArray.getJSONObject(i),"id"));
                        bean.setName(CtJsonTool.GetStringFromJSON(msgArray.getJSONObject(i),"name"));
                        bean.setClassId(CtJsonTool.GetIntegerFromJSON(msgArray.getJSONObject(i),"classId"));
                        bean.setUrl(CtJsonTool.GetStringFromJSON(msgArray.getJSONObject(i),"url"));
                        bean.setCreateDate(CtJsonTool.GetStringFromJSON(msgArray.getJSONObject(i),"createDate"));
                        mstList.add(bean);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return mstList;
    }

}
