package com.velviro.common.parsejson.util;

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
}
