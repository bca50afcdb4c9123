package com.velviro.attendance.bean;

import com.velviro.common.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "result" object of employeeAction!findEmployeeInfoById: {"id":"1","name":"张三"}.
 */
public class SignPointBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 格式化应答 {"code":"1","result":{...}}; a reply without a result object gives an empty bean.
     */
    public static SignPointBean formatSignPointData(String json) {
        JSONObject result = null;
        try {
            result = new JSONObject(json).optJSONObject("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == null) {
            return new SignPointBean();
        }
        return GsonUtil.fromJson(result.toString(), SignPointBean.class);
    }
}
