/*
 * Holds one top-level manual class, made of an id and a name, and turns a server reply into a list
 * of them. formatMessageData reads each entry of the reply's result array into a new instance, in
 * array order.
 */
package com.velviro.cloudtraining.activity;

import com.velviro.common.util.CtJsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
手册模块一级分类model
 */
public class OperationManualClassModel {
    private int id;
    private String className;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * 手册分类信息
     */
    public static List<OperationManualClassModel> formatMessageData(JSONObject json) {
        // 15 is only a starting capacity; the list grows to fit the reply.
        List<OperationManualClassModel> mstList = new ArrayList<OperationManualClassModel>(15);
        if (json != null) {
            JSONArray msgArray;
            try {
                // A null json, or a reply without a result array, gives an empty list. If an entry
                // fails partway, the entries read before it are still returned.
                msgArray = json.getJSONArray("result");
                if (msgArray != null && msgArray.length() > 0) {
                    for (int i = 0; i < msgArray.length(); i++) {
                        OperationManualClassModel bean = new OperationManualClassModel();
                        bean.setId(CtJsonTool.GetIntegerFromJSON(msgArray.getJSONObject(i),"id"));
                        bean.setClassName(CtJsonTool.GetStringFromJSON(msgArray.getJSONObject(i),"className"));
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
