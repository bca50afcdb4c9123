package com.velviro.common.parsejson.util;

import com.velviro.common.util.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson target for a reply whose result is a list: {"code":"1","result":[...]}.
 */
public class JsonResultList<T> {
    private String code;
    private List<T> result;

    public String getCode() {
        return code;
    }

    public List<T> getResult() {
        return result;
    }

    /**
     * The result list of a whole reply; a reply without one gives an empty list.
     */
    public static <T> List<T> resultOf(String json, Type type) {
        JsonResultList<T> jsonResult = GsonUtil.fromJson(json, type);
        if (jsonResult == null || jsonResult.getResult() == null) {
            return new ArrayList<T>();
        }
        return jsonResult.getResult();
    }
}
