package com.velviro.base.ui.bean;

import com.google.gson.reflect.TypeToken;
import com.velviro.common.parsejson.util.JsonResultList;

import java.util.List;

/**
 * 登录用户. One IMEI can belong to several users, so the login reply is a list.
 */
public class UserBean {
    private String id;
    private String name;
    /** The login code (the phone's IMEI). */
    private String code;
    /** Authority codes, e.g. "GJ10402". */
    private List<String> authorities;
    private List<CompoundsBean> compoundsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getAuthorities() {
        return authorities;
    }

    public void setAuthorities(List<String> authorities) {
        this.authorities = authorities;
    }

    public List<CompoundsBean> getCompoundsList() {
        return compoundsList;
    }

    public void setCompoundsList(List<CompoundsBean> compoundsList) {
        this.compoundsList = compoundsList;
    }

    /**
     * 格式化登录应答 {"code":"1","result":[UserBean...]}; no result gives an empty list.
     */
    public static List<UserBean> formatUserData(String json) {
        return JsonResultList.resultOf(json, new TypeToken<JsonResultList<UserBean>>() {
        }.getType());
    }
}
