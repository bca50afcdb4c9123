/*
 * Holds one repair record as read-only strings: the time, an employee name, the status code, the
 * report text and the picture addresses.
 */
package com.velviro.sssb.bywx.bean;

/**
 * 维修记录. status: "0" 编辑, "1" 正常, "2" 报废, "3" 维修; picUrls is ";"-separated.
 */
public class MaintenanceBean {
    private String maintenanceTime;
    private String employeeName;
    private String status;
    private String report;
    private String picUrls;

    public String getMaintenanceTime() {
        return maintenanceTime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getStatus() {
        return status;
    }

    public String getReport() {
        return report;
    }

    public String getPicUrls() {
        return picUrls;
    }
}
