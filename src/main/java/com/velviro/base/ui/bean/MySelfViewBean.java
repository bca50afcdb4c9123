/*
 * Plain holder for one 个人中心 grid cell: a drawable resource id for the icon, a display name, and
 * the activity class the cell is tied to.
 */
package com.velviro.base.ui.bean;

/**
 * One cell of the 个人中心 grid: picture, name and the screen it opens.
 */
public class MySelfViewBean {
    private int functionPics;
    private String functionName;
    /**
     * MySelfAdapter does not read this field; the cell view uses only the picture and the name.
     */
    private Class<?> activityClass;

    public int getFunctionPics() {
        return functionPics;
    }

    public void setFunctionPics(int functionPics) {
        this.functionPics = functionPics;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }
}
