package com.velviro.task.bean;

/**
 * 环节处理状态 (the status request parameter).
 */
public enum TicketReportStatus {
    UNTREATED("0"), // 未处理
    TREATMENT("1"), // 处理中
    PROCESSED("2"); // 已处理

    private final String value;

    TicketReportStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
