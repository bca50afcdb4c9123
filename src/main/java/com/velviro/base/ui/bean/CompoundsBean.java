package com.velviro.base.ui.bean;

/**
 * 小区 (a compound the user is bound to).
 */
public class CompoundsBean {
    private String id;
    private String name;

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
}
