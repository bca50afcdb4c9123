package com.velviro.task.bean;

/**
 * 工单环节 (the reportCategories request parameter).
 */
public enum TicketReportCategories {
    DISPATCH("1"), // 分配
    EXECUTION("2"), // 执行
    CHECKING("3"), // 验收
    SUPERVISION("4"), // 监督
    RETURNVISIT("5"); // 回访

    private final String value;

    TicketReportCategories(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
